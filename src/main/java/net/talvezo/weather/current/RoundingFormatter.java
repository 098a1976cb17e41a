package net.talvezo.weather.current;

import java.text.DecimalFormat;

/**
 * Wind speed conversions for display.
 */
public class RoundingFormatter {
    private final DecimalFormat oneDecimal = new DecimalFormat("0.0");

    /**
     * Metres per second text to km/h with one decimal, for example "2.5" gives "9.0".
     */
    public String mpsToKph(String mps) {
        // Null or non-numeric text throws. The decimal separator follows the default locale.
        return oneDecimal.format(Double.parseDouble(mps) * 3.6);
    }
}
