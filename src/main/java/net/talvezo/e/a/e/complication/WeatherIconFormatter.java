/*
 * Maps the reading's sky condition to a single-letter string. It uses one table for day and
 * another for every other period, and returns "--" for an invalid reading.
 */
package net.talvezo.e.a.e.complication;

import net.talvezo.weather.base.ForecastReading;
import net.talvezo.weather.format.DayPeriod;
import net.talvezo.weather.format.WeatherCondition;

class WeatherIconFormatter implements ComplicationFormatter {
    final WeatherComplication complication;

    WeatherIconFormatter(WeatherComplication complication) {
        this.complication = complication;
    }

    @Override
    public String format(boolean valid, ForecastReading reading) {
        String s = "--";
        if (valid) {
            // Both fields are read only after the valid check, so an invalid reading never reaches
            // either switch.
            DayPeriod period = reading.dayPeriod;
            WeatherCondition condition = reading.skyCondition;
            // Any period other than DAY, including null, falls through to the second table.
            if (DayPeriod.DAY == period) {
                // A null condition makes this switch throw NullPointerException, which nothing in
                // this method catches. Conditions without a case map to "?".
                switch (condition) {
                    case CLEAR:
                        s = "B";
                        break;
                    case FEW_CLOUDS:
                        s = "H";
                        break;
                    case CLOUDS:
                        s = "N";
                        break;
                    case THICK_CLOUDS:
                        s = "Y";
                        break;
                    case SHOWER_RAIN:
                        s = "R";
                        break;
                    case RAIN:
                        s = "Q";
                        break;
                    case SNOW:
                        s = "G";
                        break;
                    case MIST:
                        s = "M";
                        break;
                    case THUNDER:
                        s = "P";
                        break;
                    default:
                        s = "?";
                        break;
                }
            } else {
                // This table differs from the day table only for CLEAR, FEW_CLOUDS, SHOWER_RAIN
                // and RAIN. The other five listed conditions give the same letters in both tables.
                switch (condition) {
                    case CLEAR:
                        s = "C";
                        break;
                    case FEW_CLOUDS:
                        s = "I";
                        break;
                    case CLOUDS:
                        s = "N";
                        break;
                    case THICK_CLOUDS:
                        s = "Y";
                        break;
                    case SHOWER_RAIN:
                        s = "Q";
                        break;
                    case RAIN:
                        s = "R";
                        break;
                    case SNOW:
                        s = "G";
                        break;
                    case MIST:
                        s = "M";
                        break;
                    case THUNDER:
                        s = "P";
                        break;
                    default:
                        s = "?";
                        break;
                }
            }
        }
        return s;
    }
}
