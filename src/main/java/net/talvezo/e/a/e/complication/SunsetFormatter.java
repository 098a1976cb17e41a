/*
 * Formats the reading's sunset as a 12-hour time with seconds, or returns "--" for an invalid
 * reading or a formatting error.
 */
package net.talvezo.e.a.e.complication;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import net.talvezo.weather.base.ForecastReading;

class SunsetFormatter implements ComplicationFormatter {
    final WeatherComplication complication;
    private DateFormat timeOnlyFormat;
    final String pattern;
    SimpleDateFormat timeFormat;

    SunsetFormatter(WeatherComplication complication) {
        this.complication = complication;
        timeOnlyFormat = new SimpleDateFormat("HH:mm:ss");
        // The K:mm:ssa pattern numbers hours from 0 to 11, so 18:45 prints "6:45:00PM" and noon
        // prints "0:00:00PM" in an English locale.
        pattern = "K:mm:ssa";
        timeFormat = new SimpleDateFormat(pattern);
    }

    @Override
    public String format(boolean valid, ForecastReading reading) {
        String s = "--";
        if (valid) {
            try {
                s = timeFormat.format(reading.sunset);
            } catch (Exception e) {
            }
        }
        return s;
    }
}
