/*
 * Joins the inherited 24-hour and minute texts with a colon to form the displayed time.
 */
package net.talvezo.watchface.render.element.format;

import net.talvezo.time.TimeFormatter;

/**
 * 24-hour time, for example "07:05" or "19:05".
 */
public class Hour24Formatter extends TimeFormatter {

    @Override
    public String getValue() {
        return formatHour24() + ":" + formatMinute();
    }
}
