/*
 * Visibility condition whose shouldShow answers true for every canvas element, whatever its color
 * mode or the watch face state.
 */
package app.renderer;

import net.talvezo.weather.canvas.CanvasElement;
import net.talvezo.weather.canvas.VisibilityCondition;

class AcceptAllFilter implements VisibilityCondition {
    final WatchFace owner;

    AcceptAllFilter(WatchFace watchFace) {
        owner = watchFace;
    }

    @Override
    public boolean shouldShow(CanvasElement canvasElement) {
        return true;
    }
}
