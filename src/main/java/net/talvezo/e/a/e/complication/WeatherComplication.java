/*
 * A watch-face text element that renders one weather value from the current forecast reading.
 * Constructing it with a kind picks a matching ComplicationFormatter. Each formatter keeps a
 * back-reference to this object and reads the shared unit suffix, RoundingFormatter and
 * WindFormatter through it. getValue obtains the reading from TimeFormatter and hands it, with its
 * valid flag, to the chosen formatter.
 */
package net.talvezo.e.a.e.complication;

import net.talvezo.e.a.e.format.WindFormatter;
import net.talvezo.time.TimeFormatter;
import net.talvezo.weather.base.ForecastReading;
import net.talvezo.weather.current.RoundingFormatter;

public class WeatherComplication extends TimeFormatter {
    /**
     * Used by the kph formatter to convert wind speed.
     */
    RoundingFormatter numberFormatter;
    /**
     * Used by the knots formatter for conversion and one-decimal output.
     */
    WindFormatter windFormatter;
    /**
     * Suffix appended by every formatter; empty unless the two-argument constructor sets it.
     */
    String unit = "";
    private ComplicationFormatter formatter;

    public WeatherComplication(ComplicationKind kind) {
        this(kind, "");
    }

    /**
     * Builds only the helpers and leaves the formatter null, so getValue returns "N/A" until
     * setFormatter is called.
     */
    public WeatherComplication() {
        super();
        numberFormatter = new RoundingFormatter();
        windFormatter = new WindFormatter();
    }

    public WeatherComplication(ComplicationKind kind, String unit) {
        this();
        this.unit = unit;
        switch (kind) {
            case WEATHER_ICON:
                setFormatter(createWeatherIconFormatter());
                break;

            // All six temperature kinds share one formatter class, which branches again on the
            // kind it receives.
            case TEMPERATURE_F:
            case TEMPERATURE_F_NO_FLOATING:
            case TEMPERATURE_F_WITH_UNIT:
            case TEMPERATURE_C:
            case TEMPERATURE_C_NO_FLOATING:
            case TEMPERATURE_C_WITH_UNIT:
                setFormatter(createTemperatureFormatter(kind));
                break;

            case SUNRISE_TIME:
                setFormatter(createSunriseFormatter());
                break;
            case SUNSET_TIME:
                setFormatter(createSunsetFormatter());
                break;
            case PRESSURE_HPA:
                setFormatter(createPressureHpaFormatter());
                break;
            case PRESSURE_HPA_NOFLOAT:
                setFormatter(createPressureHpaWholeFormatter());
                break;
            case PRESSURE_INCHHG:
                setFormatter(createPressureInchHgFormatter());
                break;
            case WIND_DIRECTION_NAME:
                setFormatter(createWindDirectionNameFormatter());
                break;
            case WIND_DIRECTION_NUMBER:
                setFormatter(createWindDirectionNumberFormatter());
                break;
            case WIND_SPEED_MPS:
                setFormatter(createWindMpsFormatter());
                break;
            case WIND_SPEED_KILO_METER_PER_HOUR:
                setFormatter(createWindKphFormatter());
                break;
            case WIND_SPEED_MPH:
                setFormatter(createWindMphFormatter());
                break;
            case WIND_SPEED_KNOTS:
                setFormatter(createWindKnotsFormatter());
                break;
            // Both humidity kinds share a formatter; only HUMIDITY_PERCENT_FORMATTED pads values
            // below 100.
            case HUMIDITY_PERCENT:
            case HUMIDITY_PERCENT_FORMATTED:
                setFormatter(createHumidityFormatter(kind));
                break;
            // Kinds without a case, including TARGET_TIME-like kinds not listed above, leave the
            // formatter null, which getValue reports as "N/A".
            default: {

            }
        }
    }

    private ComplicationFormatter createSunriseFormatter() {
        return new SunriseFormatter(this);
    }

    private ComplicationFormatter createSunsetFormatter() {
        return new SunsetFormatter(this);
    }

    private ComplicationFormatter createWeatherIconFormatter() {
        return new WeatherIconFormatter(this);
    }

    private ComplicationFormatter createHumidityFormatter(ComplicationKind kind) {
        return new HumidityFormatter(this, kind);
    }

    private ComplicationFormatter createTemperatureFormatter(ComplicationKind kind) {
        return new TemperatureFormatter(this, kind);
    }

    private ComplicationFormatter createWindMphFormatter() {
        return new WindMphFormatter(this);
    }

    private ComplicationFormatter createWindKnotsFormatter() {
        return new WindKnotsFormatter(this);
    }

    private ComplicationFormatter createWindKphFormatter() {
        return new WindKphFormatter(this);
    }

    private ComplicationFormatter createWindMpsFormatter() {
        return new WindMpsFormatter(this);
    }

    private ComplicationFormatter createWindDirectionNumberFormatter() {
        return new WindDirectionNumberFormatter(this);
    }

    private ComplicationFormatter createWindDirectionNameFormatter() {
        return new WindDirectionNameFormatter(this);
    }

    private ComplicationFormatter createPressureInchHgFormatter() {
        return new PressureInchHgFormatter(this);
    }

    private ComplicationFormatter createPressureHpaFormatter() {
        return new PressureHpaFormatter(this);
    }

    private ComplicationFormatter createPressureHpaWholeFormatter() {
        return new PressureHpaWholeFormatter(this);
    }

    @Override
    public String getValue() {
        String s = "";
        // The reading's valid flag decides whether formatters show a value or their "--"
        // placeholder.
        ForecastReading reading = getForecastReading();
        // A null formatter, from an unhandled kind or the no-argument constructor, yields "N/A"
        // without touching the reading.
        if (formatter != null) {
            // reading.valid is read only on this path, so a null reading throws
            // NullPointerException here but not in the "N/A" path.
            if (reading.valid) {
                s = formatter.format(true, reading);
            } else {
                s = formatter.format(false, reading);
            }
        } else {
            s = "N/A";
        }
        return s;
    }

    /**
     * Replaces any formatter the constructor chose and returns this, so calls can be chained.
     */
    public WeatherComplication setFormatter(ComplicationFormatter formatter) {
        this.formatter = formatter;
        return this;
    }
}
