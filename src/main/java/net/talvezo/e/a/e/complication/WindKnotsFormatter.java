/*
 * Converts the reading's wind speed to knots and shows it with one decimal plus the unit, or "--"
 * when the reading is invalid.
 */
package net.talvezo.e.a.e.complication;

import net.talvezo.weather.base.ForecastReading;

class WindKnotsFormatter implements ComplicationFormatter {
    final WeatherComplication complication;

    WindKnotsFormatter(WeatherComplication complication) {
        this.complication = complication;
    }

    @Override
    public String format(boolean valid, ForecastReading reading) {
        String s = "--";
        if (valid) {
            try {
                // Parsing and conversion happen before assignment, so any failure leaves "--". For
                // example, "5" gives 5 / 0.5144445 ≈ 9.72, shown as "9.7".
                float mps = Float.parseFloat(reading.windSpeed);
                float knots = complication.windFormatter.toKnots(mps);
                s = complication.windFormatter.format(knots) + complication.unit;
            } catch (Exception e) {
            }
        }
        return s;
    }
}
