package app.renderer;

import net.talvezo.weather.canvas.CanvasElement;
import net.talvezo.weather.canvas.VisibilityCondition;

class AcceptAllFilterB implements VisibilityCondition {
    final WatchFace owner;

    AcceptAllFilterB(WatchFace watchFace) {
        owner = watchFace;
    }

    @Override
    public boolean shouldShow(CanvasElement canvasElement) {
        // Shows every element, whatever its state or mode.
        return true;
    }
}
