/*
 * buildRings defaults: sweepAngle 8 over step 0.5 gives 16 rings, radii 155 down to 147.5, with
 * INNER_LIGHT_OUTER_DARK alpha.
 */
package net.talvezo.watchface.render.dial.color.sweep;

public class GradientConfig {
    public SweepDirection direction = SweepDirection.ANTI_CLOCKWISE_LEFT_TURN;
    public LightMode light = LightMode.INNER_LIGHT_OUTER_DARK;
    public float sweepAngle = 8;
    public float step = 0.5f;
    public float startAngle = -54;
    public float width = 160;
    public float height = 160;
    public float startRadius = 155;
    public int offset = 0;
}
