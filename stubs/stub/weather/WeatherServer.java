/*
 * Answers the current-weather and forecast requests from the CSV row of the nearest place rather
 * than from live data. A row's weather, wind, pressure, humidity and clouds are therefore the same
 * in every answer and every period. Only the times, the d/n icon suffix and the forecast
 * temperatures follow the clock.
 */
package stub.weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the OpenWeatherMap 2.5 weather server (api.openweathermap.org), which can't be had here.
 * It serves the two requests that weather.current.CurrentWeatherRequest and weather.forecast.ForecastRequest
 * make, /data/2.5/weather and /data/2.5/forecast with lat, lon, mode=xml and units=internal, in the XML
 * they read. Each answer is computed from the request and a data file of observations
 * (stubs/weather-observations.csv): the place nearest to lat/lon, its sunrise and sunset for the date
 * from the sunrise equation, day or night for the icon, and 16 three-hour forecast periods derived from
 * the observation (a daily temperature curve between its min and max, peaking at 15:00 solar time).
 * Listens on 127.0.0.1 at a free port; point the app at {@link #baseUrl()}.
 */
public class WeatherServer {

    private static final DateTimeFormatter UTC =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final String[][] POINTS = {
            {"N", "North"}, {"NNE", "North-northeast"}, {"NE", "NorthEast"}, {"ENE", "East-northeast"},
            {"E", "East"}, {"ESE", "East-southeast"}, {"SE", "SouthEast"}, {"SSE", "South-southeast"},
            {"S", "South"}, {"SSW", "South-southwest"}, {"SW", "Southwest"}, {"WSW", "West-southwest"},
            {"W", "West"}, {"WNW", "West-northwest"}, {"NW", "Northwest"}, {"NNW", "North-northwest"}};
    private static final double[] BEAUFORT = {0.3, 1.6, 3.4, 5.5, 8.0, 10.8, 13.9, 17.2, 20.8, 24.5, 28.5, 32.7};
    private static final String[] BEAUFORT_NAMES = {"Calm", "Light air", "Light breeze", "Gentle Breeze",
            "Moderate breeze", "Fresh Breeze", "Strong breeze", "High wind, near gale", "Gale", "Severe Gale",
            "Storm", "Violent Storm", "Hurricane"};

    /** One row of the data file. */
    private static final class Place {
        String id, name, country, weatherId, weather, icon;
        double lat, lon, altitude, temp, tempMin, tempMax, humidity, pressure, windSpeed, windDeg, clouds, precipitation;
    }

    private final List<Place> places = new ArrayList<>();
    private HttpServer server;

    /** Reads the observations (CSV with a header row; lines starting with '#' are comments). */
    public WeatherServer(Path dataFile) throws IOException {
        List<String> header = null;
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            List<String> cells = List.of(line.split(",", -1));
            if (header == null) {
                header = cells;
                continue;
            }
            Map<String, String> row = new HashMap<>();
            for (int i = 0; i < header.size(); i++) {
                row.put(header.get(i).trim(), cells.get(i).trim());
            }
            Place p = new Place();
            p.id = row.get("id");
            p.name = row.get("name");
            p.country = row.get("country");
            p.weatherId = row.get("weather_id");
            p.weather = row.get("weather");
            p.icon = row.get("icon");
            p.lat = Double.parseDouble(row.get("lat"));
            p.lon = Double.parseDouble(row.get("lon"));
            p.altitude = Double.parseDouble(row.get("altitude"));
            p.temp = Double.parseDouble(row.get("temp"));
            p.tempMin = Double.parseDouble(row.get("temp_min"));
            p.tempMax = Double.parseDouble(row.get("temp_max"));
            p.humidity = Double.parseDouble(row.get("humidity"));
            p.pressure = Double.parseDouble(row.get("pressure"));
            p.windSpeed = Double.parseDouble(row.get("wind_speed"));
            p.windDeg = Double.parseDouble(row.get("wind_deg"));
            p.clouds = Double.parseDouble(row.get("clouds"));
            p.precipitation = Double.parseDouble(row.get("precipitation"));
            places.add(p);
        }
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/data/2.5/weather", exchange -> handle(exchange, false));
        server.createContext("/data/2.5/forecast", exchange -> handle(exchange, true));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** "http://127.0.0.1:PORT", the base the requests put /data/2.5/... after. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange, boolean forecast) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        int status = 200;
        String body;
        try {
            // No appid is checked and other parameters are ignored, unlike the live service, which
            // refuses a request without a valid key. A request without mode=xml, which the live
            // service answers in JSON by default, gets a 400 with an <error> body here.
            if (!"xml".equals(query.get("mode")) || !"internal".equals(query.get("units"))) {
                throw new IllegalArgumentException("only mode=xml and units=internal are served");
            }
            Place place = nearest(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")));
            long now = System.currentTimeMillis() / 1000;
            body = forecast ? forecastXml(place, now) : currentXml(place, now);
        } catch (RuntimeException e) {
            status = 400;
            body = "<error>" + esc(String.valueOf(e.getMessage())) + "</error>";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The place with the shortest great-circle distance (haversine) to lat/lon. */
    private Place nearest(double lat, double lon) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : places) {
            double dLat = Math.toRadians(p.lat - lat);
            double dLon = Math.toRadians(p.lon - lon);
            double a = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(p.lat)) * Math.pow(Math.sin(dLon / 2), 2);
            double distance = 2 * Math.asin(Math.sqrt(a));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = p;
            }
        }
        return best;
    }

    private String currentXml(Place p, long now) {
        long[] sun = sunTimes(p, now);
        String precipitation = p.precipitation > 0
                ? attrs("value", fmt(p.precipitation, 1), "mode", precipitationType(p), "unit", "3h")
                : attrs("mode", "no");
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><current>"
                + "<city" + attrs("id", p.id, "name", p.name) + ">"
                + "<coord" + attrs("lon", fmt(p.lon, 4), "lat", fmt(p.lat, 4)) + "/>"
                + "<country>" + esc(p.country) + "</country>"
                + "<sun" + attrs("rise", time(sun[0]), "set", time(sun[1])) + "/></city>"
                + "<temperature" + attrs("value", fmt(p.temp, 2), "min", fmt(p.tempMin, 2),
                        "max", fmt(p.tempMax, 2), "unit", "kelvin") + "/>"
                + "<humidity" + attrs("value", fmt(p.humidity, 0), "unit", "%") + "/>"
                + "<pressure" + attrs("value", fmt(p.pressure, 0), "unit", "hPa") + "/>"
                + "<wind><speed" + attrs("value", fmt(p.windSpeed, 1), "unit", "m/s", "name", beaufort(p.windSpeed)) + "/>"
                + "<direction" + attrs("value", fmt(p.windDeg, 0), "code", point(p.windDeg)[0],
                        "name", point(p.windDeg)[1]) + "/></wind>"
                + "<clouds" + attrs("value", fmt(p.clouds, 0), "name", cloudsName(p.clouds)) + "/>"
                + "<precipitation" + precipitation + "/>"
                + "<weather" + attrs("number", p.weatherId, "value", p.weather, "icon", icon(p, now)) + "/>"
                + "<lastupdate" + attrs("value", time(now)) + "/></current>";
    }

    private String forecastXml(Place p, long now) {
        long started = System.nanoTime();
        long[] sun = sunTimes(p, now);
        StringBuilder times = new StringBuilder();
        long period = 3 * 3600;
        // Sixteen periods start from the three-hour UTC boundary at or before now, so the first
        // period can have begun already. The live five-day forecast gives up to forty.
        for (long from = now - now % period, i = 0; i < 16; i++, from += period) {
            long to = from + period;
            double value = temperatureAt(p, from + period / 2);
            double min = Math.min(value, Math.min(temperatureAt(p, from), temperatureAt(p, to)));
            double max = Math.max(value, Math.max(temperatureAt(p, from), temperatureAt(p, to)));
            // Every period repeats the row's symbol, precipitation, wind, pressure, humidity and
            // clouds, where live periods each carry their own values.
            times.append("<time").append(attrs("from", time(from), "to", time(to))).append(">")
                    .append("<symbol").append(attrs("number", p.weatherId, "name", p.weather,
                            "var", icon(p, from + period / 2))).append("/>")
                    .append("<precipitation").append(p.precipitation > 0
                            ? attrs("unit", "3h", "value", fmt(p.precipitation, 1), "type", precipitationType(p))
                            : "").append("/>")
                    .append("<windDirection").append(attrs("deg", fmt(p.windDeg, 0), "code", point(p.windDeg)[0],
                            "name", point(p.windDeg)[1])).append("/>")
                    .append("<windSpeed").append(attrs("mps", fmt(p.windSpeed, 1), "unit", "m/s",
                            "name", beaufort(p.windSpeed))).append("/>")
                    .append("<temperature").append(attrs("unit", "kelvin", "value", fmt(value, 2),
                            "min", fmt(min, 2), "max", fmt(max, 2))).append("/>")
                    .append("<pressure").append(attrs("unit", "hPa", "value", fmt(p.pressure, 0))).append("/>")
                    .append("<humidity").append(attrs("value", fmt(p.humidity, 0), "unit", "%")).append("/>")
                    .append("<clouds").append(attrs("value", cloudsName(p.clouds), "all", fmt(p.clouds, 0),
                            "unit", "%")).append("/></time>");
        }
        String calctime = fmt((System.nanoTime() - started) / 1e9, 4);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><weatherdata><location>"
                + "<name>" + esc(p.name) + "</name><country>" + esc(p.country) + "</country>"
                + "<location" + attrs("altitude", fmt(p.altitude, 0), "latitude", fmt(p.lat, 4),
                        "longitude", fmt(p.lon, 4), "geobase", "geonames", "geobaseid", p.id) + "/></location>"
                + "<meta><calctime>" + calctime + "</calctime></meta>"
                + "<sun" + attrs("rise", time(sun[0]), "set", time(sun[1])) + "/>"
                + "<forecast>" + times + "</forecast></weatherdata>";
    }

    /** The observed min/max as a daily cosine curve with its top at 15:00 local solar time. */
    private static double temperatureAt(Place p, long epochSecond) {
        double solarHour = ((epochSecond / 3600.0 + p.lon / 15) % 24 + 24) % 24;
        double mean = (p.tempMax + p.tempMin) / 2;
        double amplitude = (p.tempMax - p.tempMin) / 2;
        return mean + amplitude * Math.cos(2 * Math.PI * (solarHour - 15) / 24);
    }

    /** The observed icon number with "d" between sunrise and sunset of that solar day, else "n". */
    private static String icon(Place p, long epochSecond) {
        long[] sun = sunTimes(p, epochSecond);
        return p.icon + (epochSecond >= sun[0] && epochSecond < sun[1] ? "d" : "n");
    }

    /**
     * Sunrise and sunset (epoch seconds) of the local solar day holding the instant, by the sunrise
     * equation: mean anomaly, equation of centre, ecliptic longitude, solar transit, declination, and
     * the hour angle where the sun's centre is 0.833 degrees below the horizon (polar day/night clamp).
     */
    private static long[] sunTimes(Place p, long epochSecond) {
        LocalDate date = Instant.ofEpochSecond(epochSecond + Math.round(p.lon * 240)).atZone(ZoneOffset.UTC).toLocalDate();
        double n = Math.ceil(date.toEpochDay() + 2440587.5 - 2451545.0 + 0.0008);
        double jStar = n - p.lon / 360;
        double m = (357.5291 + 0.98560028 * jStar) % 360;
        double mr = Math.toRadians(m);
        double c = 1.9148 * Math.sin(mr) + 0.0200 * Math.sin(2 * mr) + 0.0003 * Math.sin(3 * mr);
        double lambda = Math.toRadians((m + c + 180 + 102.9372) % 360);
        double transit = 2451545.0 + jStar + 0.0053 * Math.sin(mr) - 0.0069 * Math.sin(2 * lambda);
        double sinDeclination = Math.sin(lambda) * Math.sin(Math.toRadians(23.4397));
        double cosDeclination = Math.cos(Math.asin(sinDeclination));
        double phi = Math.toRadians(p.lat);
        double cosHourAngle = (Math.sin(Math.toRadians(-0.833)) - Math.sin(phi) * sinDeclination)
                / (Math.cos(phi) * cosDeclination);
        double hourAngle = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosHourAngle))));
        return new long[] {Math.round((transit - hourAngle / 360 - 2440587.5) * 86400),
                Math.round((transit + hourAngle / 360 - 2440587.5) * 86400)};
    }

    private static String[] point(double degrees) {
        return POINTS[(int) ((degrees % 360 + 360 + 11.25) / 22.5) % 16];
    }

    private static String beaufort(double mps) {
        int force = 0;
        while (force < BEAUFORT.length && mps >= BEAUFORT[force]) {
            force++;
        }
        return BEAUFORT_NAMES[force];
    }

    private static String cloudsName(double percent) {
        return percent <= 10 ? "clear sky" : percent <= 25 ? "few clouds" : percent <= 50 ? "scattered clouds"
                : percent <= 84 ? "broken clouds" : "overcast clouds";
    }

    private static String precipitationType(Place p) {
        return "13".equals(p.icon) ? "snow" : "rain";
    }

    private static String time(long epochSecond) {
        return UTC.format(Instant.ofEpochSecond(epochSecond));
    }

    private static String fmt(double value, int decimals) {
        return String.format(Locale.ROOT, "%." + decimals + "f", value);
    }

    private static String attrs(String... keysAndValues) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            b.append(' ').append(keysAndValues[i]).append("=\"").append(esc(keysAndValues[i + 1])).append('"');
        }
        return b.toString();
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
