package net.talvezo.e.a.e.complication;

import net.talvezo.weather.base.ForecastReading;

/**
 * Shows the reading's inHg pressure text unchanged.
 */
class PressureInchHgFormatter implements ComplicationFormatter {
    final WeatherComplication complication;

    PressureInchHgFormatter(WeatherComplication complication) {
        this.complication = complication;
    }

    @Override
    public String format(boolean data, ForecastReading deviceInfo) {
        String s = "--";
        if (data) {
            try {
                s = deviceInfo.pressureInchHg + complication.unit;
            } catch (Exception e) {
            }
        }
        return s;
    }
}
