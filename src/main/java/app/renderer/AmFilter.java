/*
 * Visibility condition for an AM marker: it is hidden whenever the watch face format is "24H", and
 * otherwise shown only while the first time provider reports AM.
 */
package app.renderer;

import net.talvezo.time.Meridiem;
import net.talvezo.time.TimeProvider;
import net.talvezo.weather.canvas.CanvasElement;
import net.talvezo.weather.canvas.CanvasTextElement;
import net.talvezo.weather.canvas.ColorScheme;
import net.talvezo.weather.canvas.VisibilityCondition;

class AmFilter implements VisibilityCondition {
    final WatchFace owner;
    final CanvasTextElement onAm;
    final ColorScheme amDisplay;

    AmFilter(WatchFace watchFace, CanvasTextElement canvasTextElement, ColorScheme colorScheme) {
        owner = watchFace;
        onAm = canvasTextElement;
        amDisplay = colorScheme;
    }

    @Override
    public boolean shouldShow(CanvasElement canvasElement) {
        if ("24H".equals(owner.timeFormat)) {
            return false;
        }
        // Only the first provider is read, and the cast requires it to be a TimeProvider.
        TimeProvider timeProvider = (TimeProvider) owner.getTimeProviders().get(0);
        Meridiem meridiem = timeProvider.getTimeData().meridiem;
        if (Meridiem.AM == meridiem) {
            // The marker is recolored inside the visibility check, each time AM is seen.
            onAm.setColors(amDisplay);
            return true;
        }
        return false;
    }
}
