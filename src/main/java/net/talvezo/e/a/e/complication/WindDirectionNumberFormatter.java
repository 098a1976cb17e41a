/*
 * Shows the reading's wind direction as a whole number with the unit appended, or "--" when the
 * reading is invalid.
 */
package net.talvezo.e.a.e.complication;

import net.talvezo.weather.base.ForecastReading;

class WindDirectionNumberFormatter implements ComplicationFormatter {
    final WeatherComplication complication;

    WindDirectionNumberFormatter(WeatherComplication complication) {
        this.complication = complication;
    }

    @Override
    public String format(boolean valid, ForecastReading reading) {
        String s = "--";
        if (valid) {
            try {
                // The text is parsed and then truncated, so "247.9" becomes 247. Non-numeric or
                // null text throws and leaves "--".
                s = (int) Double.parseDouble(reading.windDirection) + complication.unit;
            } catch (Exception e) {
            }
        }
        return s;
    }
}
