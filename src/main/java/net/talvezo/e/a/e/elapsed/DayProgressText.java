package net.talvezo.e.a.e.elapsed;

import net.talvezo.aw.watchface.exchange.WatchFaceExchange;
import net.talvezo.aw.watchface.tracker.history.DaySteps;
import net.talvezo.aw.watchface.tracker.history.StepHistory;
import net.talvezo.time.TimeFormatter;

/**
 * Shows the step count and walking time of today's or yesterday's snapshot, as "0042/01h05m".
 */
public class DayProgressText extends TimeFormatter {
    private DurationFormatter durationFormatter = new DurationFormatter();
    private DayOffset dayOffset = DayOffset.TODAY;

    public DayProgressText(DayOffset dayOffset) {
        super();
        this.dayOffset = dayOffset;
        // Abbreviated mode drops seconds once the duration reaches an hour, keeping the text
        // short.
        this.durationFormatter.abbreviated = true;
    }

    @Override
    public String getValue() {
        StringBuilder s = new StringBuilder();
        WatchFaceExchange face = getFaceData();
        if (face != null) {
            StepHistory forecasts = face.stepHistory;
            if ( (face.activityTimer.isActive()) && (forecasts!=null)) {
                DaySteps snapshot;
                // Any offset other than TODAY reads yesterday's snapshot.
                if (dayOffset == DayOffset.TODAY) {
                    snapshot = forecasts.getToday();
                } else {
                    snapshot = forecasts.getYesterday();
                }
                // Zero-pads the step count to four digits, so 7 becomes "0007"; larger numbers are
                // not cut. The walking time is kept in milliseconds.
                String n = String.format("%1$04d", snapshot.stepCount);
                long millis = snapshot.totalWalkingSec;

                s.append(n).append("/").append(
                        durationFormatter.format(millis)
                );
            } else {
                // Both an inactive state and missing forecasts fall back to the same placeholder.
                s.append("--");
            }
        } else {
            s.append("--");
        }
        return s.toString();
    }
}
