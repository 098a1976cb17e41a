/*
 * Joins the inherited day-of-month and month texts with a slash, day first.
 */
package net.talvezo.watchface.render.element.format;

import net.talvezo.time.TimeFormatter;

/**
 * Day then month, for example "25/03".
 */
public class DayMonthFormatter extends TimeFormatter {

    @Override
    public String getValue() {
        return formatDayOfMonth() + "/" + formatMonth();
    }
}
