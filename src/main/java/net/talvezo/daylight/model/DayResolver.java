package net.talvezo.daylight.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Gives the day or night span around an instant from the sunrise (sunriseText) and sunset (sunsetText)
 * of the weather reading, local "yyyy-MM-dd'T'HH:mm:ss" texts. Only their clock times are used,
 * so a reading from an earlier day still places today's spans.
 */
public class DayResolver {
    /**
     * Parses in the default zone, and Calendar.getInstance reads back in it, so the clock fields
     * stay as written.
     */
    private final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    private Calendar sunrise;
    private Calendar sunset;

    /**
     * Keeps the previous times when either text does not parse.
     */
    public void load(String sunriseText, String sunsetText) {
        try {
            Date rise = isoFormat.parse(sunriseText);
            Date set = isoFormat.parse(sunsetText);
            // Both texts parse before either field changes, so a failure never mixes a new sunrise
            // with an old sunset.
            sunrise = Calendar.getInstance();
            sunrise.setTime(rise);
            sunset = Calendar.getInstance();
            sunset.setTime(set);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until load has succeeded.
     */
    public DayInfo resolve(Calendar calendar) {
        if (sunrise == null) {
            return null;
        }
        long now = calendar.getTimeInMillis();
        // Today's clock times placed on the calendar's own date and zone.
        long rise = onDayOf(calendar, sunrise, 0);
        long set = onDayOf(calendar, sunset, 0);
        TimeZone zone = calendar.getTimeZone();
        // Before sunrise the night began at yesterday's sunset: with sunrise 06:30, sunset 19:45
        // and now 03:00, NIGHT runs from yesterday 19:45 to today 06:30.
        if (now < rise) {
            return new DayInfo(DayKind.NIGHT, onDayOf(calendar, sunset, -1), rise, now, zone);
        }
        if (now < set) {
            return new DayInfo(DayKind.DAY, rise, set, now, zone);
        }
        // At or after sunset the night lasts until tomorrow's sunrise.
        return new DayInfo(DayKind.NIGHT, set, onDayOf(calendar, sunrise, 1), now, zone);
    }

    /**
     * The clock time of time on the calendar's day plus days.
     */
    private long onDayOf(Calendar calendar, Calendar time, int days) {
        // Works on a clone so the caller's calendar is not moved.
        Calendar c = (Calendar) calendar.clone();
        // The day is shifted before the clock is set, so Calendar handles month and year ends.
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        c.set(Calendar.SECOND, time.get(Calendar.SECOND));
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
