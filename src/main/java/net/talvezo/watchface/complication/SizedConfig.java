/*
 * Target size, offset and scale that ScaledComplication applies to its bitmap sources.
 */
package net.talvezo.watchface.complication;

public class SizedConfig extends ComplicationConfig{
    public int width;
    public int height;
    public int offsetX = 0;
    public int offsetY = 0;
    public float scale = 1;
}
