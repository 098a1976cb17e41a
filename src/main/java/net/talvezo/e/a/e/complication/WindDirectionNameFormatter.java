/*
 * Shows the reading's wind direction name with the unit appended, or "--" when the reading is
 * invalid.
 */
package net.talvezo.e.a.e.complication;

import net.talvezo.weather.base.ForecastReading;

class WindDirectionNameFormatter implements ComplicationFormatter {
    final WeatherComplication complication;

    WindDirectionNameFormatter(WeatherComplication complication) {
        this.complication = complication;
    }

    @Override
    public String format(boolean valid, ForecastReading reading) {
        String s = "--";
        if (valid) {
            try {
                // A failure while building the text, such as a null reading, leaves "--" in place.
                s = reading.windDirectionName + complication.unit;
            } catch (Exception e) {
            }
        }
        return s;
    }
}
