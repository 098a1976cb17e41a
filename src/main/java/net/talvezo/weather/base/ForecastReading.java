/*
 * Holds one weather snapshot or forecast entry as text values read from a string-keyed map. load
 * copies each key's value as its toString, or null when the key is absent. It parses the sunrise,
 * sunset and start texts as date-times and maps the day/night and condition names onto their
 * enums. Each call to load replaces every field, so a reused reading keeps nothing from an earlier
 * map. The temperature helpers convert any Kelvin text through the one shared converter.
 */
package net.talvezo.weather.base;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import net.talvezo.weather.format.DayPeriod;
import net.talvezo.weather.format.TemperatureConverter;
import net.talvezo.weather.format.WeatherCondition;

/**
 * The weather on the watch, read from the map the phone's SimpleWeather.toMap writes. The
 * temperatures are Kelvin texts, converted on request.
 */
public class ForecastReading {
    private final TemperatureConverter converter = new TemperatureConverter();
    /**
     * The pattern has no zone, so texts are read in the default time zone. SimpleDateFormat keeps
     * parse state, so one reading must not parse on two threads at once.
     */
    private final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    public boolean valid = false;
    /**
     * The encoded forecast entries, or null when the map had none.
     */
    public String forecasts;
    public String temperature;
    public String maxKelvin;
    public String minKelvin;
    public String humidity;
    public String pressureHpa;
    public String pressureInchHg;
    /**
     * Degrees.
     */
    public String windDirection;
    public String windDirectionName;
    /**
     * Metres per second.
     */
    public String windSpeed;
    public String windMph;
    public Date sunrise;
    public Date sunset;
    /**
     * The start of a forecast entry's span.
     */
    public Date date;
    public DayPeriod dayPeriod;
    public WeatherCondition skyCondition;
    /**
     * The sunrise and sunset texts, for the day/night resolver.
     */
    public String sunriseText;
    public String sunsetText;

    public void load(Map<String, Object> map) {
        // Compares the stored object itself, not its toString, so only a String "true" sets valid.
        // A missing key gives false.
        valid = "true".equals(map.get("enabled"));
        forecasts = text(map, "weather_extra1");
        temperature = text(map, "tempCurrentK");
        maxKelvin = text(map, "tempMaxK");
        minKelvin = text(map, "tempMinK");
        humidity = text(map, "humidityPercent");
        pressureHpa = text(map, "pressureHpa");
        pressureInchHg = text(map, "pressureInchHg");
        windDirection = text(map, "windDirectionNumber");
        windDirectionName = text(map, "windDirectionName");
        windSpeed = text(map, "windSpeedMps");
        windMph = text(map, "windSpeedMph");
        sunriseText = text(map, "sunriseDate");
        sunsetText = text(map, "sunsetDate");
        sunrise = date(sunriseText);
        sunset = date(sunsetText);
        date = date(text(map, "startDate"));
        // Enum.valueOf throws on a null or unknown name, and both cases are RuntimeExceptions. One
        // catch resets both enums, so "DAY" with an unknown condition still leaves dayPeriod null.
        try {
            dayPeriod = DayPeriod.valueOf(text(map, "dayOrNight"));
            skyCondition = WeatherCondition.valueOf(text(map, "simpleWeather"));
        } catch (RuntimeException e) {
            dayPeriod = null;
            skyCondition = null;
        }
    }

    /**
     * Any value type becomes text through toString, so numbers and enums stored in the map read
     * the same as strings.
     */
    private static String text(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? null : value.toString();
    }

    /**
     * Returns null for a null text and for a text the pattern cannot parse, so callers get no
     * exception.
     */
    private Date date(String text) {
        try {
            return text == null ? null : isoFormat.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public String fahrenheit(String kelvin) {
        return String.valueOf(converter.toFahrenheit(kelvin));
    }

    public String celsius(String kelvin) {
        return String.valueOf(converter.toCelsius(kelvin));
    }

    /**
     * One decimal, for example " 72.5".
     */
    public String formatFahrenheit(String kelvin) {
        return converter.formatTemperature(converter.toFahrenheit(kelvin));
    }

    /**
     * Truncated toward zero, for example "72".
     */
    public String formatFahrenheitRounded(String kelvin) {
        return String.valueOf((int) converter.toFahrenheit(kelvin));
    }

    public String formatCelsius(String kelvin) {
        return converter.formatTemperature(converter.toCelsius(kelvin));
    }

    public String formatCelsiusRounded(String kelvin) {
        // The int cast truncates toward zero for Celsius as well: 22.9 gives "22" and -0.5 gives
        // "0".
        return String.valueOf((int) converter.toCelsius(kelvin));
    }
}
