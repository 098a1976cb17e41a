/*
 * Calendar listener that, on each calendar change, turns the renderer's alternate text on when the
 * watch face format is exactly "24H" and off otherwise.
 */
package app.renderer;

import net.talvezo.e.a.face.CalendarListener;
import net.talvezo.e.a.face.CalendarRenderer;

class HourFormatListener implements CalendarListener {
    final WatchFace owner;

    HourFormatListener(WatchFace watchFace) {
        owner = watchFace;
    }

    @Override
    public void onCalendarChanged(CalendarRenderer calendarRenderer) {
        if ("24H".equals(owner.timeFormat)) {
            calendarRenderer.setAlternateText(true);
        } else {
            calendarRenderer.setAlternateText(false);
        }
    }
}
