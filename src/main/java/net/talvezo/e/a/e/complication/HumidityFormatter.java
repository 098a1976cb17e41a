/*
 * Formats the reading's humidity text with the complication's unit suffix, giving "--" when the
 * reading is invalid or building the text throws.
 */
package net.talvezo.e.a.e.complication;

import net.talvezo.weather.base.ForecastReading;

class HumidityFormatter implements ComplicationFormatter {
    final WeatherComplication complication;
    final ComplicationKind type;

    HumidityFormatter(WeatherComplication complication, ComplicationKind type) {
        this.complication = complication;
        this.type = type;
    }

    @Override
    public String format(boolean valid, ForecastReading reading) {
        String s = "--";
        if (valid) {
            try {
                s = reading.humidity + complication.unit;
                // The formatted kind adds a leading space below 100, so "65" with unit "%" becomes
                // " 65%" while "100" stays "100%". If parseInt fails, the unpadded text already
                // set above is kept.
                if (ComplicationKind.HUMIDITY_PERCENT_FORMATTED == type) {
                    if (Integer.parseInt(reading.humidity) < 100) {
                        s = " " + reading.humidity + complication.unit;
                    }
                }
            } catch (Exception e) {
            }
        }
        return s;
    }
}
