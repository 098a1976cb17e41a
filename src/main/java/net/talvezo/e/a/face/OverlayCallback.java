/*
 * Older overlay hook that is given only the request and the canvas.
 */
package net.talvezo.e.a.face;

import android.graphics.Canvas;

import net.talvezo.time.RenderRequest;

@Deprecated
public interface OverlayCallback
{
  void drawOverlay(RenderRequest renderRequest, Canvas canvas);
}
