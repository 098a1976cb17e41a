package net.talvezo.watchface.render.element.format;

import net.talvezo.time.TimeFormatter;

/**
 * Day then month, for example "25/03".
 */
public class DayMonthFormatter extends TimeFormatter {

    @Override
    public String getValue() {
        // formatDay gives the month number.
        return formatDayOfMonth() + "/" + formatDay();
    }
}
