package net.talvezo.e.a.e.elapsed;

import net.talvezo.aw.watchface.exchange.WatchFaceExchange;
import net.talvezo.aw.watchface.tracker.history.DailyForecasts;
import net.talvezo.aw.watchface.tracker.history.ForecastSnapshot;
import net.talvezo.time.TimeFormatter;

/**
 * Shows the day number and elapsed time of today's or yesterday's snapshot, as "0042/01h05m".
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
            DailyForecasts forecasts = face.faceTypeEntryNames;
            if ( (face.packageName.isActive()) && (forecasts!=null)) {
                ForecastSnapshot snapshot;
                // Any offset other than TODAY reads yesterday's snapshot.
                if (dayOffset == DayOffset.TODAY) {
                    snapshot = forecasts.today();
                } else {
                    snapshot = forecasts.yesterday();
                }
                // Zero-pads the day number to four digits, so 7 becomes "0007"; larger numbers are
                // not cut.
                String n = String.format("%1$04d", snapshot.dayNumber);
                long millis = snapshot.elapsedMillis;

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
