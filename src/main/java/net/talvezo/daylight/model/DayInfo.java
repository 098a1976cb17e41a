package net.talvezo.daylight.model;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One day span (sunrise to sunset) or night span (sunset to sunrise), resolved for one instant.
 * Times are epoch milliseconds.
 */
public class DayInfo {
    /**
     * 24 × 60 × 60 × 1000 milliseconds.
     */
    private static final long DAY = 86400000L;
    public DayKind kind;
    /**
     * Names the event at each end, "SUNRISE" or "SUNSET".
     */
    public Object startValue;
    public Object endValue;
    public long startTime;
    public long endTime;
    public boolean colored;
    private final long now;
    private final TimeZone zone;

    DayInfo(DayKind kind, long startTime, long endTime, long now, TimeZone zone) {
        this.kind = kind;
        this.startTime = startTime;
        this.endTime = endTime;
        this.now = now;
        this.zone = zone;
        // Any kind other than DAY is taken as a night span.
        startValue = kind == DayKind.DAY ? "SUNRISE" : "SUNSET";
        endValue = kind == DayKind.DAY ? "SUNSET" : "SUNRISE";
    }

    /**
     * The same span gives the same key.
     */
    public String getKey() {
        // For example "DAY_1000_5000", with kind in its string form.
        return kind + "_" + startTime + "_" + endTime;
    }

    /**
     * How far now is through the span, 0 at its start and 1 at its end.
     */
    public double getFraction() {
        // Start 1000, end 5000 and now 2000 give 0.25. Outside the span it goes below 0 or above
        // 1; a span of zero length gives NaN or infinity instead of throwing.
        return (double) (now - startTime) / (endTime - startTime);
    }

    /**
     * Milliseconds from the calendar's instant to the end of the span.
     */
    public long untilTime(Calendar calendar) {
        // Negative once the calendar's instant is past the end.
        return endTime - calendar.getTimeInMillis();
    }

    /**
     * An instant as local clock time, or a duration, in hours and minutes without a leading zero,
     * for example "6:05" or "13:40".
     */
    public String formatTime(long time) {
        long minutes = toMinutes(time);
        return String.format(Locale.US, "%d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * The 24-hour form, with a leading zero, for example "06:05".
     */
    public String formatAlternateTime(long time) {
        long minutes = toMinutes(time);
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * Values of a day or more are instants, read on the local clock; shorter ones are durations.
     */
    private long toMinutes(long time) {
        if (time >= DAY) {
            // The second modulo keeps the result between 0 and one day even for negative sums.
            // With an offset of one hour, 23:30 UTC becomes 30 minutes, "0:30".
            time = ((time + zone.getOffset(time)) % DAY + DAY) % DAY;
        }
        // Seconds are dropped, not rounded.
        return time / 60000L;
    }
}
