package net.talvezo.watchface.render.element.format;

import net.talvezo.time.TimeFormatter;

/**
 * 12-hour time without a leading zero, for example "7:05".
 */
public class Hour12NoZeroFormatter extends TimeFormatter {

    @Override
    public String getValue() {
        // Four or five characters, since the hour drops its zero.
        return formatHour12() + ":" + formatMinute();
    }
}
