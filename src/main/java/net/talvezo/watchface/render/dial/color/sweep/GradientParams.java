/*
 * Bundles a sweep center, start angle and stop list for SweepShader.
 */
package net.talvezo.watchface.render.dial.color.sweep;

public class GradientParams {
    public float startAngle;
    public float centerX;
    public float centerY;
    public GradientStops stops;

	
}
