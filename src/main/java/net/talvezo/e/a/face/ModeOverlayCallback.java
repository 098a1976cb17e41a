/*
 * Callback that draws extra content on the dial canvas after its items, given the color mode and
 * draw state.
 */
package net.talvezo.e.a.face;

import android.graphics.Canvas;

import net.talvezo.aw.watchface.engine.draw.DrawState;
import net.talvezo.time.RenderRequest;
import net.talvezo.watchface.render.ColorMode;

public interface ModeOverlayCallback
{
  void drawModeOverlay(RenderRequest renderRequest, Canvas canvas, ColorMode colorMode, DrawState drawState);
}
