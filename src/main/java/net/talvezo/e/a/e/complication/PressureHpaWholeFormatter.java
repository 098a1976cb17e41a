/*
 * Shows hectopascal pressure as a whole number with the unit appended, or "--" when the reading is
 * invalid.
 */
package net.talvezo.e.a.e.complication;

import net.talvezo.weather.base.ForecastReading;

class PressureHpaWholeFormatter implements ComplicationFormatter {
    final WeatherComplication complication;

    PressureHpaWholeFormatter(WeatherComplication complication) {
        this.complication = complication;
    }

    @Override
    public String format(boolean valid, ForecastReading reading) {
        String s = "--";
        if (valid) {
            try {
                // The int cast truncates toward zero, so "1013.8" shows as 1013. Unparseable or
                // null text throws, which leaves "--".
                s = (int) Double.parseDouble(reading.pressureHpa) + complication.unit;
            } catch (Exception e) {
            }
        }
        return s;
    }
}
