/*
 * Joins the inherited month and day-of-month texts with a slash, month first.
 */
package net.talvezo.watchface.render.element.format;

import net.talvezo.time.TimeFormatter;

/**
 * Month then day, for example "03/25".
 */
public class MonthDayFormatter extends TimeFormatter {

    @Override
    public String getValue() {
        return formatMonth() + "/" + formatDayOfMonth();
    }
}
