/*
 * Formats wind speeds to one decimal place and converts metres per second to knots.
 */
package net.talvezo.e.a.e.format;

import java.text.DecimalFormat;

public class WindFormatter {
    private final DecimalFormat oneDecimal = new DecimalFormat("0.0");
    private final DecimalFormat wholeNumber = new DecimalFormat("0");

    public String format(float speed) {
        return oneDecimal.format(speed);
    }

    public float toKnots(float mps) {
        // One knot is 0.5144445 m/s, so 10 m/s gives about 19.44 knots.
        return mps / 0.5144445f;
    }
}
