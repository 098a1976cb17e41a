package net.talvezo.e.a.e.complication;

import net.talvezo.weather.base.ForecastReading;

/**
 * Converts the m/s wind speed to km/h through the shared rounding formatter.
 */
class WindKphFormatter implements ComplicationFormatter {
    final WeatherComplication complication;

    WindKphFormatter(WeatherComplication complication) {
        this.complication = complication;
    }

    @Override
    public String format(boolean data, ForecastReading deviceInfo) {
        String s = "--";
        if (data) {
            try {
                s = complication.numberFormatter.mpsToKph(deviceInfo.windSpeed) + complication.unit;
            } catch (Exception e) {
            }
        }
        return s;
    }
}
