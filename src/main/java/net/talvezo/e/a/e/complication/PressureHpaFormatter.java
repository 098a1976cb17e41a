/*
 * Shows the reading's hectopascal pressure text with the complication's unit appended, or "--"
 * when the reading is invalid.
 */
package net.talvezo.e.a.e.complication;

import net.talvezo.weather.base.ForecastReading;

class PressureHpaFormatter implements ComplicationFormatter {
    final WeatherComplication complication;

    PressureHpaFormatter(WeatherComplication complication) {
        this.complication = complication;
    }

    @Override
    public String format(boolean valid, ForecastReading reading) {
        String s = "--";
        if (valid) {
            try {
                // If building the text throws, for example on a null reading, the catch leaves
                // "--".
                s = reading.pressureHpa + complication.unit;
            } catch (Exception e) {
            }
        }
        return s;
    }
}
