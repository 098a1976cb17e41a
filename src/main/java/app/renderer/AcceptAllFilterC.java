package app.renderer;

import net.talvezo.weather.canvas.CanvasElement;
import net.talvezo.weather.canvas.VisibilityCondition;

class AcceptAllFilterC implements VisibilityCondition {
    final WatchFace owner;

    AcceptAllFilterC(WatchFace watchFace) {
        owner = watchFace;
    }

    @Override
    public boolean shouldShow(CanvasElement canvasElement) {
        // Shows every element, whatever its state or mode.
        return true;
    }
}
