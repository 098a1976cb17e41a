/*
 * Checks two read paths of ForecastReading: load() restoring the fields that SimpleWeather.toMap()
 * writes, including the enabled=false map of a failed fetch, and ForecastReadings decoding the
 * encoded query of a SimpleForecast into one reading per entry plus a summary for tomorrow.
 * weather() fills every field with fixed values, so each test varies only the temperatures, start
 * date and sky.
 */
package net.talvezo.weather.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import net.talvezo.weather.format.DayPeriod;
import net.talvezo.weather.format.WeatherCondition;
import net.talvezo.weather.simple.SimpleForecast;
import net.talvezo.weather.simple.SimpleWeather;
import org.junit.Test;

public class ForecastReadingTest {

    /**
     * Each entry spans three hours (3 × 3,600,000 ms) from its start. A null start leaves both
     * dates null, which is why the first test expects reading.date to be null.
     */
    private static SimpleWeather weather(String kelvin, String max, String min, Date start, WeatherCondition sky) {
        SimpleWeather w = new SimpleWeather();
        w.enabled = true;
        w.sunrise = new Date(1714507200000L);
        w.sunset = new Date(1714556400000L);
        w.temperatureKelvin = kelvin;
        w.maxTemperatureKelvin = max;
        w.minTemperatureKelvin = min;
        w.dayOrNight = DayPeriod.NIGHT;
        w.simpleWeather = sky;
        w.humidity = "64";
        w.pressureHpa = "1008";
        w.pressureInchHg = "29.77";
        w.windDirectionNumber = "135";
        w.windDirectionName = "SE";
        w.windSpeedMps = "3.5";
        w.windSpeedMph = "7.8";
        w.startDate = start;
        w.endDate = start == null ? null : new Date(start.getTime() + 3 * 3600000L);
        return w;
    }

    /**
     * Drops milliseconds, so dates compare equal whether or not the round trip keeps them;
     * tomorrow's Calendar below still carries the current milliseconds.
     */
    private static long seconds(Date date) {
        return date.getTime() / 1000;
    }

    @Test
    public void loadReadsBackWhatSimpleWeatherWrote() {
        SimpleWeather sent = weather("268.15", "270.15", "265.15", null, WeatherCondition.SNOW);
        // An arbitrary extra string must come back unchanged as reading.forecasts.
        sent.extra = "QUJD";
        ForecastReading reading = new ForecastReading();
        reading.load((Map<String, Object>) sent.toMap());

        assertTrue(reading.valid);
        assertEquals("QUJD", reading.forecasts);
        // 268.15 K − 273.15 = −5.0 °C, and −5 × 9/5 + 32 = 23.0 °F. Max 270.15 K gives −3.0, shown
        // rounded as "-3", and min 265.15 K gives −8.0.
        assertEquals("-5.0", reading.formatCelsius(reading.temperature));
        assertEquals("23.0", reading.formatFahrenheit(reading.temperature));
        assertEquals("-3", reading.formatCelsiusRounded(reading.maxKelvin));
        assertEquals("-8.0", reading.celsius(reading.minKelvin));
        assertEquals("64", reading.humidity);
        assertEquals("1008", reading.pressureHpa);
        assertEquals("29.77", reading.pressureInchHg);
        assertEquals("135", reading.windDirection);
        assertEquals("SE", reading.windDirectionName);
        assertEquals("3.5", reading.windSpeed);
        assertEquals("7.8", reading.windMph);
        assertEquals(DayPeriod.NIGHT, reading.dayPeriod);
        assertEquals(WeatherCondition.SNOW, reading.skyCondition);
        assertEquals(seconds(sent.sunrise), seconds(reading.sunrise));
        assertEquals(seconds(sent.sunset), seconds(reading.sunset));
        assertEquals(sent.toMap().get("sunriseDate"), reading.sunriseText);
        assertNull(reading.date);

        // A failed fetch sends only enabled=false.
        reading.load((Map<String, Object>) new SimpleWeather(null, null).toMap());
        // Loading into the same reading must clear the earlier state: valid turns false and the
        // forecasts string from the first load is gone.
        assertFalse(reading.valid);
        assertNull(reading.forecasts);
    }

    @Test
    public void forecastRequestReadsBackTheEncodedEntriesAndTomorrow() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        SimpleForecast forecast = new SimpleForecast();
        // Eight entries of tomorrow, the one at 12:00 clear, then one of the day after.
        for (int i = 0; i < 9; i++) {
            // Entries start every 3 hours: i = 4 is 12:00 and i = 8 is 24:00, the first entry of
            // the following day.
            Date start = new Date(tomorrow.getTimeInMillis() + i * 3 * 3600000L);
            String kelvin = String.valueOf(280 + i);
            // Max runs 290..297 for i = 0..7 and falls back to 290 at i = 8. Min runs from 270
            // down to 263 at i = 7 and 262 at i = 8.
            forecast.add(weather(kelvin, String.valueOf(290 + i % 8), String.valueOf(270 - i), start,
                    i == 4 ? WeatherCondition.CLEAR : WeatherCondition.RAIN));
        }
        ForecastReading reading = new ForecastReading();
        reading.forecasts = forecast.toEncodedQuery();

        ForecastReadings request = new ForecastReadings(reading);

        // All nine entries, including the day-after one, stay in readings in the order added.
        assertEquals(9, request.readings.size());
        for (int i = 0; i < 9; i++) {
            ForecastReading entry = request.readings.get(i);
            SimpleWeather sent = (SimpleWeather) forecast.entries.get(i);
            assertTrue(entry.valid);
            assertEquals(sent.temperatureKelvin, entry.temperature);
            assertEquals(seconds(sent.startDate), seconds(entry.date));
            assertEquals("SE", entry.windDirectionName);
        }
        // Only the 12:00 entry is CLEAR; the other seven of tomorrow are RAIN.
        assertEquals(WeatherCondition.CLEAR, request.tomorrow.skyCondition);
        // 297 and 263 are the extremes of entries 0..7. Taking in the day-after entry as well
        // would give a min of 262.
        assertEquals(297.0, Double.parseDouble(request.tomorrow.maxKelvin), 1e-9);
        assertEquals(263.0, Double.parseDouble(request.tomorrow.minKelvin), 1e-9);
    }
}
