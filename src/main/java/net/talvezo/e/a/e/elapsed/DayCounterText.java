/*
 * Shows the activity timer's count from the shared watch-face data, padded with one leading space
 * when it has at most two characters.
 */
package net.talvezo.e.a.e.elapsed;

import net.talvezo.aw.watchface.exchange.ActivityTimer;
import net.talvezo.aw.watchface.exchange.WatchFaceExchange;
import net.talvezo.time.TimeFormatter;

public class DayCounterText extends TimeFormatter {
    public DayCounterText() {}

    @Override
    public String getValue() {
        StringBuilder s = new StringBuilder();
        WatchFaceExchange face = getFaceData();
        if ( face != null ) {
            final ActivityTimer activity = face.activityTimer;
            // An inactive timer appends nothing, so the result is an empty string rather than
            // "--". "--" appears only when face data is missing. For example, count 7 gives " 7"
            // and 123 stays "123".
            if ( activity.isActive() ) {
                String n = "" + activity.getCount();
                // pad short counts with a leading space
                if ( n.length() <= 2 ) {
                    n = " " + n;
                }
                s.append(n);
            }
        } else {
            s.append("--");
        }
        return s.toString();
    }
}
