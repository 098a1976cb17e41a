/*
 * Runs WeatherClient against a local WeatherServer loaded from a CSV of observations. Before each
 * test the static BaseRequest.baseUrl is pointed at the server, and afterwards it is restored. The
 * test checks the current-weather map and the forecast entries for a coordinate near Kyoto.
 */
package net.talvezo.weather.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Paths;
import java.util.Date;
import java.util.Map;

import net.talvezo.weather.base.BaseRequest;
import net.talvezo.weather.format.DayPeriod;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import stub.weather.WeatherServer;

public class WeatherClientTest {
    private final String defaultBaseUrl = BaseRequest.baseUrl;
    private WeatherServer server;

    @Before
    public void startServer() throws Exception {
        server = new WeatherServer(Paths.get("stubs/weather-observations.csv"));
        server.start();
        // baseUrl is static, so every request in the process goes to this server until it is
        // restored.
        BaseRequest.baseUrl = server.baseUrl();
    }

    @After
    public void restoreBaseUrl() {
        // server is still null if the WeatherServer constructor threw; the base URL is restored
        // either way.
        if (server != null) {
            server.stop();
        }
        BaseRequest.baseUrl = defaultBaseUrl;
    }

    @Test
    public void fetchesCurrentWeatherAndForecastOfTheNearestPlace() {
        // With the simple forecast enabled, the result also carries weather.forecast, checked
        // below.
        SimpleWeather weather = new WeatherClient().setSimpleForecast(true).get("35.01", "135.77");
        Date now = new Date();

        Map map = weather.toMap();
        assertEquals("true", map.get("enabled"));
        assertEquals("1857910", map.get("cityId"));
        assertEquals("Kyoto", map.get("cityName"));
        assertEquals("JP", map.get("country"));
        // These are the data file's coordinates, not the requested 35.01/135.77, so the nearest
        // place's values are reported.
        assertEquals("35.0211", map.get("lat"));
        assertEquals("135.7538", map.get("lng"));
        assertEquals("288.15", map.get("tempCurrentK"));
        assertEquals("292.65", map.get("tempMaxK"));
        assertEquals("284.15", map.get("tempMinK"));
        assertEquals("72", map.get("humidityPercent"));
        assertEquals("1012", map.get("pressureHpa"));
        // 1012 hPa ≈ 29.88 inHg, 200° lies in SSW (191.25..213.75°), and 4.1 m/s × 2.237 ≈ 9.2
        // mph.
        assertEquals("29.88", map.get("pressureInchHg"));
        assertEquals("200", map.get("windDirectionNumber"));
        assertEquals("SSW", map.get("windDirectionName"));
        assertEquals(4.1f, Float.parseFloat((String) map.get("windSpeedMps")), 0.001f);
        assertEquals(9.2f, Float.parseFloat((String) map.get("windSpeedMph")), 0.001f);
        assertEquals("RAIN", map.get("simpleWeather"));
        assertTrue(weather.sunrise.before(weather.sunset));
        boolean daytime = !now.before(weather.sunrise) && now.before(weather.sunset);
        // DAY when now is in [sunrise, sunset), else NIGHT.
        assertEquals(daytime ? DayPeriod.DAY : DayPeriod.NIGHT, weather.dayOrNight);

        assertTrue(weather.forecast.enabled);
        // The server serves 16 three-hour periods.
        assertEquals(16, weather.forecast.entries.size());
        for (Object o : weather.forecast.entries) {
            SimpleWeather entry = (SimpleWeather) o;
            assertTrue(entry.enabled);
            assertEquals("Kyoto", entry.cityName);
            assertTrue(entry.startDate.before(entry.endDate));
            // Kelvin as served (between the observed min and max), not converted a second time.
            double kelvin = Double.parseDouble(entry.temperatureKelvin);
            assertTrue(entry.temperatureKelvin, kelvin >= 284.14 && kelvin <= 292.66);
        }
        // The whole forecast also travels in the map, encoded, under weather_extra1.
        assertEquals(weather.forecast.toEncodedQuery(), map.get("weather_extra1"));
    }
}
