/*
 * Robolectric tests that draw real bitmaps and check their pixel colours. The face tests put
 * phone-side weather, with twelve forecast entries packed into it, and battery levels into shared
 * singletons. They fix the clock, build WatchFace at one size and render its single layer. Smaller
 * tests drive FaceRenderer with two element groups and MoonPhaseDrawer directly. Every colour
 * check goes through near, which tolerates antialiasing, and clearWeather empties the weather
 * singleton after each test.
 */
package app.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.talvezo.aw.watchface.engine.draw.DrawState;
import net.talvezo.aw.watchface.source.BatteryLevelSource;
import net.talvezo.aw.watchface.source.DataUpdateSource;
import net.talvezo.e.a.moon.MoonPhaseDrawer;
import net.talvezo.graphics.text.style.ShadowStyle;
import net.talvezo.time.RenderRequest;
import net.talvezo.time.TimeProvider;
import net.talvezo.watchface.complication.ComplicationBase;
import net.talvezo.watchface.render.ColorMode;
import net.talvezo.watchface.render.ElementGroup;
import net.talvezo.watchface.render.FaceRenderer;
import net.talvezo.weather.format.DayPeriod;
import net.talvezo.weather.format.WeatherCondition;
import net.talvezo.weather.simple.SimpleForecast;
import net.talvezo.weather.simple.SimpleWeather;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Canvas really rasterise, so getPixel reads the colours actually
 * drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceTest {

    /** The phone's weather for a span starting at start (0: the current weather). Tomorrow is the real one. */
    static SimpleWeather weather(long start) {
        SimpleWeather w = new SimpleWeather();
        w.enabled = true;
        w.accessTime = "2024-05-01T09:00:00";
        w.sunrise = on1May(5, 0, 0);
        w.sunset = on1May(18, 30, 0);
        w.temperatureKelvin = "295.15";
        w.maxTemperatureKelvin = "298.15";
        w.minTemperatureKelvin = "290.15";
        w.dayOrNight = DayPeriod.DAY;
        w.simpleWeather = WeatherCondition.CLEAR;
        w.humidity = "55";
        w.pressureHpa = "1013";
        w.windDirectionNumber = "200";
        w.windDirectionName = "SSW";
        w.windSpeedMps = "4.0";
        w.windSpeedMph = "8.9";
        // A start of 0 leaves startDate and endDate unset for the current weather; forecast
        // entries get a three-hour span.
        if (start != 0) {
            w.startDate = new Date(start);
            w.endDate = new Date(start + 3 * 3600000L);
        }
        return w;
    }

    static Date on1May(int hour, int minute, int second) {
        Calendar at = Calendar.getInstance();
        // set leaves the millisecond field taken from now, so the result is exact only to the
        // second.
        at.set(2024, Calendar.MAY, 1, hour, minute, second);
        return at.getTime();
    }

    /**
     * Runs after every test so weather left in the singleton cannot leak into the next one.
     */
    @After
    public void clearWeather() {
        DataUpdateSource.getInstance().setData(null);
    }

    @Test
    public void drawsTimeDateWeatherRingsAndHandsAtTheSetTime() {
        SimpleWeather current = weather(0);
        SimpleForecast forecast = new SimpleForecast();
        // Entries start 3 to 36 hours after the real current time, so some fall on the real
        // tomorrow that ForecastReadings looks for.
        for (int i = 1; i <= 12; i++) {
            forecast.add(weather(System.currentTimeMillis() + i * 3 * 3600000L));
        }
        // The encoded forecast travels inside the current weather's extra field.
        current.extra = forecast.toEncodedQuery();
        DataUpdateSource.getInstance().setData((Map<String, Object>) current.toMap());
        BatteryLevelSource.getInstance().setLevels(1, 80, 1, 40);
        // Fixes the clock at 10:10:45 so the hand angles are known.
        SystemClock.setCurrentTimeMillis(on1May(10, 10, 45).getTime());

        WatchFace face = new WatchFace();
        face.configure(320, 320, RuntimeEnvironment.getApplication());
        List layers = face.build();
        assertEquals(1, layers.size());
        FaceRenderer renderer = (FaceRenderer) layers.get(0);
        DrawState state = new DrawState();
        state.mode = ColorMode.COLOR;
        Bitmap screen = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        new Canvas(screen).drawBitmap(renderer.renderModel(state, false), 0, 0, null);

        // 10:10:45: the hour hand at 305 degrees, the minute hand at 60, the second hand at 270.
        assertColor(0x1a237e, screen, 160 - 41, 160 - 29);
        // The point checked above, 41 left and 29 up of centre, lies at about 305° clockwise from
        // 12 and radius 50, on the hour hand. This one, 87 right and 50 up, is at 60° and radius
        // 100, on the minute hand.
        assertColor(0x0d47a1, screen, 160 + 87, 160 - 50);
        // At 45 seconds the second hand points left along y = 160; the strip x 60, y 157 to 163
        // lies 100 px left of centre.
        assertTrue(count(screen, 60, 157, 61, 164, 0xd50000) > 0);
        // Battery rings, time, date and the forecast temperatures.
        assertTrue(count(screen, 0, 0, 320, 320, 0x2e7d32) > 100);
        assertTrue(count(screen, 197, 160, 310, 193, Color.BLACK) > 150);
        assertTrue(count(screen, 206, 136, 230, 156, Color.BLACK) > 40);
        assertTrue(count(screen, 80, 235, 240, 251, Color.BLACK) > 80);

        // With the weather removed, the band checked above must hold no black pixels, which shows
        // it was drawn from the weather data.
        DataUpdateSource.getInstance().setData(null);
        // Clears to transparent so pixels from the first draw cannot be counted again.
        screen.eraseColor(0);
        new Canvas(screen).drawBitmap(renderer.renderModel(state, false), 0, 0, null);
        assertEquals(0, count(screen, 80, 235, 240, 251, Color.BLACK));
    }

    @Test
    public void a280FaceGetsBackgroundAndBatteryRings() {
        BatteryLevelSource.getInstance().setLevels(1, 80, 1, 40);
        WatchFace face = new WatchFace();
        face.configure(280, 280, RuntimeEnvironment.getApplication());
        FaceRenderer renderer = (FaceRenderer) face.build().get(0);
        DrawState state = new DrawState();
        state.mode = ColorMode.COLOR;
        Bitmap screen = renderer.renderModel(state, false);

        // A pixel near the left edge must be fully opaque, so the background covers the face at
        // this size.
        assertEquals(255, Color.alpha(screen.getPixel(20, 140)));
        assertTrue(count(screen, 0, 0, 280, 280, 0x2e7d32) > 50);
    }

    /** A layer whose theme shows no shadow, drawn after one that does, is drawn without one. */
    @Test
    public void layerWithShadowOffKeepsNoShadowOfAnEarlierLayer() {
        FaceRenderer renderer = new FaceRenderer(60, 60);
        renderer.setDataSource(new TimeProvider());
        ShadowStyle on = new ShadowStyle();
        on.visible = true;
        on.radius = 1;
        on.offsetX = 4;
        on.offsetY = 4;
        on.color = Color.BLACK;
        // The pixel checks place each 10 px square 20 px from the 60 px face's centre, at (10,10)
        // and (50,50).
        ElementGroup shadowed = new ElementGroup().setOffsetX(-20).setOffsetY(-20);
        shadowed.addLayer(square(on));
        ElementGroup plain = new ElementGroup().setOffsetX(20).setOffsetY(20);
        // A default ShadowStyle serves as the theme with no shadow.
        plain.addLayer(square(new ShadowStyle()));
        // The shadowed group is added, and so drawn, first.
        renderer.addElementGroup(shadowed);
        renderer.addElementGroup(plain);
        DrawState state = new DrawState();
        state.mode = ColorMode.COLOR;
        Bitmap screen = renderer.renderModel(state, false);

        // The spot 6 px past the centre is outside the square's half width of 5 but inside its
        // shadow shifted by 4, so only the shadow can colour it.
        assertTrue(Color.alpha(screen.getPixel(10 + 6, 10 + 6)) > 0);
        // The same spot by the plain square must stay transparent; a shadow still set on the paint
        // would show here.
        assertEquals(0, Color.alpha(screen.getPixel(50 + 6, 50 + 6)));
    }

    /** A translucent dark colour, the last one on the paint, does not fade the lit side. */
    @Test
    public void moonPhaseBlitKeepsTheLitSideOpaque() {
        MoonPhaseDrawer drawer = new MoonPhaseDrawer();
        drawer.setLightColor("#ff00ff00");
        // Alpha 0x80 makes the dark colour about half transparent.
        drawer.setDarkColor("#80ff0000");
        drawer.setOffset(20, 20);
        Bitmap screen = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        drawer.drawPhase(new Canvas(screen), 7.4, 20, false, 1);

        // A point 10 px right of the (20,20) offset must read green at near full alpha.
        assertColor(0x00ff00, screen, 30, 20);
    }

    /**
     * A layer whose render returns the same red 10 px bitmap for every request; only its theme
     * varies.
     */
    private static ComplicationBase square(ShadowStyle theme) {
        Bitmap square = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        ComplicationBase layer = new ComplicationBase(RuntimeEnvironment.getApplication(), null) {
            @Override
            public Bitmap render(RenderRequest request) {
                return square;
            }
        };
        layer.setTheme(theme);
        return layer;
    }

    /**
     * The pixel's hex value is the failure message.
     */
    private static void assertColor(int rgb, Bitmap bitmap, int x, int y) {
        assertTrue(Integer.toHexString(bitmap.getPixel(x, y)), near(bitmap.getPixel(x, y), rgb));
    }

    /** Pixels in [left, right) x [top, bottom) close to rgb. */
    private static int count(Bitmap bitmap, int left, int top, int right, int bottom, int rgb) {
        int n = 0;
        // Bounds are half-open, so the loops visit (right - left) × (bottom - top) pixels.
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                n += near(bitmap.getPixel(x, y), rgb) ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Each RGB channel must be within 39 of the target and alpha above 200, so faint antialiased
     * edges do not count.
     */
    private static boolean near(int pixel, int rgb) {
        return Math.abs(Color.red(pixel) - Color.red(rgb)) < 40 && Math.abs(Color.green(pixel) - Color.green(rgb)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(rgb)) < 40 && Color.alpha(pixel) > 200;
    }
}
