/*
 * Shows the reading's inches-of-mercury pressure with the unit appended, or "--" when the reading
 * is invalid.
 */
package net.talvezo.e.a.e.complication;

import net.talvezo.weather.base.ForecastReading;

class PressureInchHgFormatter implements ComplicationFormatter {
    final WeatherComplication complication;

    PressureInchHgFormatter(WeatherComplication complication) {
        this.complication = complication;
    }

    @Override
    public String format(boolean valid, ForecastReading reading) {
        String s = "--";
        if (valid) {
            try {
                // A failure while building the text, such as a null reading, leaves the "--"
                // placeholder.
                s = reading.pressureInchHg + complication.unit;
            } catch (Exception e) {
            }
        }
        return s;
    }
}
