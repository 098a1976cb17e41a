/*
 * Plain mutable holder of per-frame display flags, color mode and draw parameters;
 * WatchFaceRenderer.drawFrame overwrites mode before rendering.
 */
package net.talvezo.aw.watchface.engine.draw;

import net.talvezo.watchface.render.ColorMode;

public class DrawState {
    public boolean ambientMode;
    public boolean lowBitMode;
    public boolean burnInProtection;
    public boolean showSeconds;
    public boolean hasComplication;
    public ColorMode mode;

    public DrawParams params;

}
