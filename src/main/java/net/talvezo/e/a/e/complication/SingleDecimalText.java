/*
 * Formats the moon age from TimeFormatter's getMoonAge with exactly one decimal place, so 12.34
 * becomes "12.3".
 */
package net.talvezo.e.a.e.complication;

import java.text.DecimalFormat;
import net.talvezo.time.MoonAge;
import net.talvezo.time.TimeFormatter;

/**
 * Shows the moon's age now, in days, to one decimal place.
 */
public class SingleDecimalText extends TimeFormatter {
    private final DecimalFormat oneDecimal = new DecimalFormat("0.0");


    @Override
    public String getValue() {
        StringBuilder s = new StringBuilder();
        MoonAge moonAge = getMoonAge();
        String x = "";
        // A null moon age or a formatting error is caught here. The stack trace is printed and an
        // empty string is returned.
        try {
            x = oneDecimal.format(moonAge.now);
        } catch (Exception e) {
            e.printStackTrace();
        }

        s.append(x);
        return s.toString();
    }
}
