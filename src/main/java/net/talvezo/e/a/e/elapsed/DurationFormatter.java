/*
 * Splits a millisecond duration into two-digit hours, minutes and seconds, and leaves out leading
 * units that are zero.
 */
package net.talvezo.e.a.e.elapsed;

import java.text.DecimalFormat;

public class DurationFormatter {
    private final DecimalFormat twoDigits = new DecimalFormat("00");

    public DurationFormatter() {
    }

    private final long hourMillis = 3600000L;
    private final long minuteMillis = 60000L;

    public boolean abbreviated = false;

    /**
     * Null gives an empty string and leftover milliseconds are truncated. For example, 3,725,000
     * ms is 1 h 2 m 5 s, giving "01h02m05s", or "01h02m" when abbreviated. 65,000 ms gives
     * "01m05s", and abbreviated has no effect below one hour.
     */
    public String format(Long elapsed) {
        String formatted = "";
        if (elapsed == null) {
            formatted = "";
        } else {
            long millis = elapsed;

            //convert to hours
            long hours = (millis / hourMillis);
            millis = (millis - (hourMillis * hours));
            long minutes = (millis / minuteMillis);
            millis = (millis - (minuteMillis * minutes));
            long seconds = (millis / 1000);
            // The "00" pattern sets a minimum of two digits, so hours above 99 print in full.
            String h = twoDigits.format(hours);
            String m = twoDigits.format(minutes);
            String s = twoDigits.format(seconds);
            if (hours > 0L) {
                formatted = h+"h" + m+ "m" + s+"s";
                if ( abbreviated ) {
                    formatted = h+"h" + m+ "m";
                }
            } else {
                if (minutes > 0L) {
                    formatted = m+"m" + s+"s";
                } else {
                    formatted = s+"s";
                }
            }
        }
        return formatted;
    }
}
