package net.talvezo.e.a.e.complication;

import net.talvezo.weather.base.ForecastReading;

/**
 * Picks Fahrenheit or Celsius text, whole or not, by the kind; the WITH_UNIT kinds use the same
 * text as the plain kinds.
 */
class TemperatureFormatter implements ComplicationFormatter {
    final ComplicationKind type;
    final WeatherComplication complication;

    TemperatureFormatter(WeatherComplication complication, ComplicationKind type) {
        this.complication = complication;
        this.type = type;
    }

    @Override
    public String format(boolean data, ForecastReading deviceInfo) {
        String s = "--";
        if (data) {
            // A kind that is not a temperature gives "--" even when data is present.
            s = ComplicationKind.TEMPERATURE_F == type ? deviceInfo.formatFahrenheit(deviceInfo.temperature) + complication.unit :
                    ComplicationKind.TEMPERATURE_F_NO_FLOATING == type ? deviceInfo.formatFahrenheitRounded(deviceInfo.temperature) + complication.unit :
                            ComplicationKind.TEMPERATURE_F_WITH_UNIT == type ? deviceInfo.formatFahrenheit(deviceInfo.temperature) + complication.unit :
                                    ComplicationKind.TEMPERATURE_C == type ? deviceInfo.formatCelsius(deviceInfo.temperature) + complication.unit :
                                            ComplicationKind.TEMPERATURE_C_NO_FLOATING == type ? deviceInfo.formatCelsiusRounded(deviceInfo.temperature) + complication.unit :
                                                    ComplicationKind.TEMPERATURE_C_WITH_UNIT == type ? deviceInfo.formatCelsius(deviceInfo.temperature) + complication.unit : "--";

        }
        return s;
    }
}
