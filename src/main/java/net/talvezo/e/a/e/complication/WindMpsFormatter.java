/*
 * Shows the reading's raw wind speed text, the same field the knots formatter parses, with the
 * unit appended. Returns "--" when the reading is invalid or building the text fails.
 */
package net.talvezo.e.a.e.complication;

import net.talvezo.weather.base.ForecastReading;

class WindMpsFormatter implements ComplicationFormatter {
    final WeatherComplication complication;

    WindMpsFormatter(WeatherComplication complication) {
        this.complication = complication;
    }

    @Override
    public String format(boolean valid, ForecastReading reading) {
        String s = "--";
        if (valid) {
            try {
                s = reading.windSpeed + complication.unit;
            } catch (Exception e) {
            }
        }
        return s;
    }
}
