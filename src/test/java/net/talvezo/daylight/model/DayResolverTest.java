/*
 * Loads DayResolver with one sunrise and sunset reading, then resolves instants on other dates
 * into the day or night span that contains them. For each span it checks the bounds, elapsed
 * fraction, end label, formatted times and key; the key is shared across one night.
 */
package net.talvezo.daylight.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;

import org.junit.Test;

public class DayResolverTest {

    /**
     * clear() zeroes every field, seconds and milliseconds included, so two calls for the same
     * minute give equal millis in the default time zone.
     */
    private static Calendar at(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.JUNE, day, hour, minute);
        return c;
    }

    @Test
    public void givesTheDayOrNightSpanAroundTheInstantFromTheReadingsSunriseAndSunset() {
        DayResolver resolver = new DayResolver();
        // Nothing has been loaded yet, so there is no span.
        assertNull(resolver.resolve(at(10, 12, 0)));
        // The reading is from an earlier day; only its clock times count.
        resolver.load("2024-05-01T05:00:00", "2024-05-01T18:30:00");

        DayInfo day = resolver.resolve(at(10, 11, 45));
        assertEquals(DayKind.DAY, day.kind);
        assertEquals(at(10, 5, 0).getTimeInMillis(), day.startTime);
        assertEquals(at(10, 18, 30).getTimeInMillis(), day.endTime);
        // 11:45 is 6 h 45 min into a 13 h 30 min day: 6.75 / 13.5 = 0.5.
        assertEquals(0.5, day.getFraction(), 1e-9);
        assertEquals("SUNSET", day.endValue.toString());
        assertEquals("5:00", day.formatTime(day.startTime));
        // formatTime drops the leading zero of the hour; formatAlternateTime keeps two digits.
        assertEquals("05:00", day.formatAlternateTime(day.startTime));
        assertEquals("18:30", day.formatTime(day.endTime));
        // untilTime is the time left until the span ends: 18:30 - 11:45 = 6:45.
        assertEquals("6:45", day.formatTime(day.untilTime(at(10, 11, 45))));

        DayInfo evening = resolver.resolve(at(10, 22, 0));
        assertEquals(DayKind.NIGHT, evening.kind);
        assertEquals(at(10, 18, 30).getTimeInMillis(), evening.startTime);
        assertEquals(at(11, 5, 0).getTimeInMillis(), evening.endTime);
        // The night runs 18:30 to 5:00 the next day, 10.5 h. At 22:00 it is 3.5 h in, and 3.5 /
        // 10.5 = 1/3.
        assertEquals(1 / 3.0, evening.getFraction(), 1e-9);

        DayInfo morning = resolver.resolve(at(11, 3, 0));
        assertEquals(evening.getKey(), morning.getKey());
        // 3:00 on the 11th is 8.5 h into the same night, so the key matches the evening's.
        assertEquals(8.5 / 10.5, morning.getFraction(), 1e-9);
        assertNotEquals(day.getKey(), evening.getKey());
    }
}
