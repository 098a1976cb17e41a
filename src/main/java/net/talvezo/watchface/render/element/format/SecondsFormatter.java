package net.talvezo.watchface.render.element.format;

import net.talvezo.time.TimeFormatter;

/**
 * The seconds, for example "07"; the face shows them only in colour mode.
 */
public class SecondsFormatter extends TimeFormatter {

    @Override
    public String getValue() {
        // Only the seconds field, two digits as in the example.
        return formatSecond();
    }
}
