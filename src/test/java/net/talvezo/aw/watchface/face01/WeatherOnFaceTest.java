/*
 * Points the static weather request URL at a local stub server fed from a CSV file and stores a
 * latitude and longitude in the default shared preferences. It then sets up the settings activity
 * and starts the weather broadcasting service. Once the DataUpdateSource singleton reports an
 * update, it reads the texts of the face's canvas elements through reflection. It checks those
 * texts against the city name, the wind values and the first three forecast temperatures,
 * recomputed from the same data that was sent. The base URL and the singleton are process-wide, so
 * both are reset after the test.
 */
package net.talvezo.aw.watchface.face01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.talvezo.aw.any_notification.weather.WeatherInfoBroadcastingService;
import net.talvezo.aw.watchface.source.DataUpdateSource;
import net.talvezo.weather.base.BaseRequest;
import net.talvezo.weather.base.ForecastReading;
import net.talvezo.weather.base.ForecastReadings;
import net.talvezo.weather.canvas.CanvasElement;
import net.talvezo.weather.format.WindFormatter;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stub.weather.WeatherServer;

/**
 * Native graphics and a round 320 x 320 dp mdpi screen make the face draw its canvas elements
 * under Robolectric at watch size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h320dp-round-mdpi")
public class WeatherOnFaceTest {

    @After
    public void clearWeather() {
        // The singleton keeps its data between tests in the same run, so it is cleared here.
        DataUpdateSource.getInstance().setData(null);
    }

    @Test
    public void theStoredLocationsWeatherFromTheServerIsShownOnTheFace() throws Exception {
        WeatherServer server = new WeatherServer(Paths.get("stubs/weather-observations.csv"));
        server.start();
        // baseUrl is a static field read by every request, so its value is saved for the finally
        // block to put back.
        String defaultBaseUrl = BaseRequest.baseUrl;
        BaseRequest.baseUrl = server.baseUrl();
        // Left null until the service is built, so a failure before that skips the destroy call.
        ServiceController<WeatherInfoBroadcastingService> service = null;
        try {
            // Near Kyoto: 4.1 m/s from 200 degrees.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("LOCATION_PREF_KEY_LATITUDE", "35.01")
                    .putString("LOCATION_PREF_KEY_LONGITUDE", "135.77").commit();
            Activity face = Robolectric.buildActivity(WatchFaceSettingsActivity.class).setup().get();
            service = Robolectric.buildService(WeatherInfoBroadcastingService.class).create().startCommand(0, 1);
            // The wait gives up after 10 s. Each pass runs queued main-looper tasks, then sleeps
            // 20 ms so work off the main thread can finish and post its result.
            long deadline = System.currentTimeMillis() + 10000L;
            while (!DataUpdateSource.getInstance().hasUpdate()) {
                assertTrue("timed out", System.currentTimeMillis() < deadline);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20L);
            }
            // One more idle runs whatever the update itself posted before the texts are read.
            shadowOf(Looper.getMainLooper()).idle();

            List<String> texts = texts(face);
            Map<String, Object> sent = DataUpdateSource.getInstance().getData();
            assertEquals("Kyoto", sent.get("cityName"));
            // Wind in mph (the face's default unit), direction in degrees and by name.
            assertTrue(texts.toString(), texts.contains(new WindFormatter().formatSpeedMph("4.1")));
            assertTrue(texts.toString(), texts.contains("200\u00b0"));
            assertTrue(texts.toString(), texts.contains(new WindFormatter().compassPointOf("200")));
            // The first three forecast columns: the first three periods sent, in whole degrees F.
            ForecastReading reading = new ForecastReading();
            reading.load(sent);
            List<ForecastReading> periods = new ForecastReadings(reading).readings;
            List<String> columns = new ArrayList<String>();
            for (int i = 0; i < 3; i++) {
                // fahrenheit returns a string. Parsing it and casting to int truncates toward
                // zero, so "71.6" gives "71" and "-3.7" gives "-3".
                columns.add((int) Float.parseFloat(reading.fahrenheit(periods.get(i).temperature)) + "");
            }
            // containsAll only checks that each value appears somewhere, not in which column or in
            // what order.
            assertTrue(texts + " " + columns, texts.containsAll(columns));
        } finally {
            if (service != null) {
                service.destroy();
            }
            server.stop();
            BaseRequest.baseUrl = defaultBaseUrl;
        }
    }

    /** What the face's text elements show now: engine, its compositor's layers, their elements. */
    private static List<String> texts(Activity face) throws Exception {
        List<String> texts = new ArrayList<String>();
        // The engine's "renderer" field is read by reflection, because no accessor is used for it.
        Object compositor = field(((WatchFaceSettingsActivity) face).getEngine(), "renderer");
        for (Object layer : (List<?>) field(compositor, "layers")) {
            for (Object element : (List<?>) field(layer, "elements")) {
                // Other element kinds carry no text and are skipped.
                if (element instanceof CanvasElement) {
                    texts.add(((CanvasElement) element).getText());
                }
            }
        }
        return texts;
    }

    private static Object field(Object owner, String name) throws Exception {
        // Walks from the runtime class up through its superclasses and returns the first field
        // with that name. A subclass field therefore wins over one with the same name higher up.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                // Needed to read private fields.
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }
}
