/*
 * Formats the reading's sunrise as a 12-hour clock time with seconds and a day-half marker, or
 * "--" when invalid or formatting fails.
 */
package net.talvezo.e.a.e.complication;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import net.talvezo.weather.base.ForecastReading;

class SunriseFormatter implements ComplicationFormatter {
    final WeatherComplication complication;
    private DateFormat timeOnlyFormat;
    final String pattern;
    SimpleDateFormat timeFormat;

    SunriseFormatter(WeatherComplication complication) {
        this.complication = complication;
        timeOnlyFormat = new SimpleDateFormat("HH:mm:ss");
        // K counts hours from 0 to 11, so 12:30 in the afternoon prints as "0:30:00PM" in an
        // English locale. Only timeFormat is used by format.
        pattern = "K:mm:ssa";
        timeFormat = new SimpleDateFormat(pattern);

    }

    @Override
    public String format(boolean valid, ForecastReading reading) {
        String s = "--";
        if (valid) {
            try {
                s = timeFormat.format(reading.sunrise);
            } catch (Exception e) {
            }
        }
        return s;
    }
}
