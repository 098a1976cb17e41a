/*
 * Formats the reading's temperature in Fahrenheit or Celsius, rounded or with decimals, according
 * to the kind fixed at construction. The complication's unit is appended.
 */
package net.talvezo.e.a.e.complication;

import net.talvezo.weather.base.ForecastReading;

class TemperatureFormatter implements ComplicationFormatter {
    final ComplicationKind type;
    final WeatherComplication complication;

    TemperatureFormatter(WeatherComplication complication, ComplicationKind type) {
        this.complication = complication;
        this.type = type;
    }

    @Override
    public String format(boolean valid, ForecastReading reading) {
        String s = "--";
        if (valid) {
            // The _NO_FLOATING kinds call the rounded helpers. The plain and _WITH_UNIT kinds call
            // the same helper and differ only by the unit string. Any other kind yields "--". No
            // exception is caught here, so a failing helper or a null reading propagates to
            // getValue.
            s = ComplicationKind.TEMPERATURE_F == type ? reading.formatFahrenheit(reading.temperature) + complication.unit :
                    ComplicationKind.TEMPERATURE_F_NO_FLOATING == type ? reading.formatFahrenheitRounded(reading.temperature) + complication.unit :
                            ComplicationKind.TEMPERATURE_F_WITH_UNIT == type ? reading.formatFahrenheit(reading.temperature) + complication.unit :
                                    ComplicationKind.TEMPERATURE_C == type ? reading.formatCelsius(reading.temperature) + complication.unit :
                                            ComplicationKind.TEMPERATURE_C_NO_FLOATING == type ? reading.formatCelsiusRounded(reading.temperature) + complication.unit :
                                                    ComplicationKind.TEMPERATURE_C_WITH_UNIT == type ? reading.formatCelsius(reading.temperature) + complication.unit : "--";

        }
        return s;
    }
}
