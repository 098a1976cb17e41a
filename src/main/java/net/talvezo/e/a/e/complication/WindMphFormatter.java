/*
 * Shows the reading's stored miles-per-hour wind speed with the unit appended; no conversion
 * happens here.
 */
package net.talvezo.e.a.e.complication;

import net.talvezo.weather.base.ForecastReading;

class WindMphFormatter implements ComplicationFormatter {
    final WeatherComplication complication;

    WindMphFormatter(WeatherComplication complication) {
        this.complication = complication;
    }

    @Override
    public String format(boolean valid, ForecastReading reading) {
        String s = "--";
        if (valid) {
            try {
                // An invalid reading or a failure while building the text leaves "--".
                s = reading.windMph + complication.unit;
            } catch (Exception e) {
            }
        }
        return s;
    }
}
