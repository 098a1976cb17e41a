/*
 * Shows wind speed converted by the complication's RoundingFormatter.mpsToKph, with the unit
 * appended. Returns "--" when the reading is invalid or the conversion throws.
 */
package net.talvezo.e.a.e.complication;

import net.talvezo.weather.base.ForecastReading;

class WindKphFormatter implements ComplicationFormatter {
    final WeatherComplication complication;

    WindKphFormatter(WeatherComplication complication) {
        this.complication = complication;
    }

    @Override
    public String format(boolean valid, ForecastReading reading) {
        String s = "--";
        if (valid) {
            try {
                s = complication.numberFormatter.mpsToKph(reading.windSpeed) + complication.unit;
            } catch (Exception e) {
            }
        }
        return s;
    }
}
