/*
 * Visibility condition for a PM marker: it is hidden in "24H" format, and otherwise shown only
 * while the first time provider reports PM. Each check recolors it, with PM colors when shown and
 * AM colors when hidden.
 */
package app.renderer;

import net.talvezo.time.Meridiem;
import net.talvezo.time.TimeProvider;
import net.talvezo.weather.canvas.CanvasElement;
import net.talvezo.weather.canvas.CanvasTextElement;
import net.talvezo.weather.canvas.ColorScheme;
import net.talvezo.weather.canvas.VisibilityCondition;

class PmFilter implements VisibilityCondition {
    final WatchFace owner;
    final CanvasTextElement onPeriod;
    final ColorScheme pmColors;
    final ColorScheme amColors;

    PmFilter(WatchFace watchFace, CanvasTextElement canvasTextElement, ColorScheme pmColors, ColorScheme amColors) {
        owner = watchFace;
        onPeriod = canvasTextElement;
        this.pmColors = pmColors;
        this.amColors = amColors;
    }

    @Override
    public boolean shouldShow(CanvasElement canvasElement) {
        // This early return leaves the marker's colors as they were.
        if ("24H".equals(owner.timeFormat)) {
            return false;
        }

        TimeProvider timeProvider = (TimeProvider) owner.getTimeProviders().get(0);
        Meridiem meridiem = timeProvider.getTimeData().meridiem;

        if (Meridiem.PM == meridiem) {
            onPeriod.setColors(pmColors);
            return true;
        }

        // AM, or any other meridiem including null, lands here.
        onPeriod.setColors(amColors);
        return false;
    }
}
