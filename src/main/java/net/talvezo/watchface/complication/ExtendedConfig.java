/*
 * Adds the output bitmap size that renderWithValues passes to drawRotatedSet.
 */
package net.talvezo.watchface.complication;

public class ExtendedConfig extends SizedConfig {

    public int bitmapWidth;
    public int bitmapHeight;
}
