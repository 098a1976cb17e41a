package net.talvezo.watchface.render.element.format;

import net.talvezo.time.TimeFormatter;

/**
 * The short day of the week, for example "MON".
 */
public class WeekdayFormatter extends TimeFormatter {

    @Override
    public String getValue() {
        // The abbreviation comes from TimeFormatter's formatWeekday.
        return formatWeekday();
    }
}
