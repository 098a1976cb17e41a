package app.renderer;

import net.talvezo.weather.canvas.CanvasElement;
import net.talvezo.weather.canvas.VisibilityCondition;

class ShowAllFilterC implements VisibilityCondition {
    final WatchFace owner;

    ShowAllFilterC(WatchFace watchFace) {
        owner = watchFace;
    }

    @Override
    public boolean shouldShow(CanvasElement canvasElement) {
        // The color mode is read but ignored, so every element is shown.
        canvasElement.getColorMode();
        return true;
    }
}
