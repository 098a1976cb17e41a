/*
 * Base for complications that draw straight onto a canvas passed to draw rather than returning a
 * bitmap. It holds the latest RenderRequest and a colour mode, COLOR until set, for subclasses to
 * read while drawing.
 */
package net.talvezo.watchface.complication;

import android.graphics.Canvas;

import net.talvezo.time.RenderRequest;
import net.talvezo.watchface.render.ColorMode;

public abstract class CanvasComplication {
    private RenderRequest request;
    private ColorMode colorMode = ColorMode.COLOR;

    public RenderRequest getRequest() {
        return this.request;
    }

    public abstract void draw(Canvas canvas);

    public void setColorMode(ColorMode colorMode) {
        this.colorMode=colorMode;
    }

    public void setRequest(RenderRequest request) {
        this.request=request;
    }

    public ColorMode getColorMode() {
        return this.colorMode;
    }

}
