package net.talvezo.watchface.render.element.format;

import net.talvezo.time.TimeFormatter;

/**
 * 12-hour time with a leading zero, for example "07:05"; noon and midnight give "12".
 */
public class Hour12Formatter extends TimeFormatter {

    @Override
    public String getValue() {
        // Two hour digits always, so the result keeps five characters.
        return formatHour12Padded() + ":" + formatMinute();
    }
}
