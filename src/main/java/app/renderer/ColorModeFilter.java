/*
 * Visibility condition that shows an element only when the element's own color mode is COLOR, and
 * hides it in every other mode.
 */
package app.renderer;

import net.talvezo.watchface.render.ColorMode;
import net.talvezo.weather.canvas.CanvasElement;
import net.talvezo.weather.canvas.VisibilityCondition;

class ColorModeFilter implements VisibilityCondition {
    final WatchFace owner;

    ColorModeFilter(WatchFace watchFace) {
        owner = watchFace;
    }

    @Override
    public boolean shouldShow(CanvasElement canvasElement) {
        return canvasElement.getColorMode() == ColorMode.COLOR;
    }
}
