package net.talvezo.e.a.e.complication;

import net.talvezo.weather.base.ForecastReading;

/**
 * Shows the reading's wind direction name with the unit suffix.
 */
class WindDirectionNameFormatter implements ComplicationFormatter {
    final WeatherComplication complication;

    WindDirectionNameFormatter(WeatherComplication complication) {
        this.complication = complication;
    }

    @Override
    public String format(boolean data, ForecastReading deviceInfo) {
        String s = "--";
        if (data) {
            try {
                s = deviceInfo.windDirectionName + complication.unit;
            } catch (Exception e) {
            }
        }
        return s;
    }
}
