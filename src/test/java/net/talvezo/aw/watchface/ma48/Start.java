package net.talvezo.aw.watchface.ma48;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import net.talvezo.aw.any_notification.weather.WeatherInfoBroadcastingService;
import net.talvezo.aw.watchface.source.DataUpdateSource;
import net.talvezo.weather.base.BaseRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;
import stub.weather.WeatherServer;

/**
 * The start: Robolectric is the app's host here. Starts the activity named by -Dactivity (the
 * settings screen by default), lets the main looper run, prints the texts on its screen and
 * saves a PNG of its window under target/. Run only by name: mvn test -Dtest=Start
 * (-Dsize=N for an N x N window; -Dweather=LAT,LON sends the weather service's fetch for that place
 * from the stand-in weather server)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity",
                "net.talvezo.aw.watchface.WatchFacePreferenceActivity");
        // asSubclass throws ClassCastException straight away if the named class is not an
        // Activity.
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        // -Dsize=320 makes the screen square (a watch's), 320 x 320 at mdpi, instead of 480x800.
        String size = System.getProperty("size");
        if (size != null) {
            // Qualifiers must be set before the activity is built so its resources resolve for
            // this size.
            RuntimeEnvironment.setQualifiers("w" + size + "dp-h" + size + "dp-mdpi");
        }
        // The app's clock is Robolectric's; set it to the real time, as a watch face shows it.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String weather = System.getProperty("weather");
        if (weather != null) {
            WeatherServer server = new WeatherServer(Paths.get("stubs/weather-observations.csv"));
            server.start();
            BaseRequest.baseUrl = server.baseUrl();
            // Expects "LAT,LON" with no spaces. A value without a comma throws
            // ArrayIndexOutOfBoundsException.
            String[] at = weather.split(",");
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("LOCATION_PREF_KEY_LATITUDE", at[0])
                    .putString("LOCATION_PREF_KEY_LONGITUDE", at[1]).commit();
            ServiceController<WeatherInfoBroadcastingService> service =
                    Robolectric.buildService(WeatherInfoBroadcastingService.class).create().startCommand(0, 1);
            // At most 500 polls of 20 ms, about 10 s. After that it goes on without weather rather
            // than failing.
            for (int i = 0; i < 500 && !DataUpdateSource.getInstance().hasUpdate(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20L);
            }
            service.destroy();
            server.stop();
        }
        View root = activity.getWindow().getDecorView();
        // 480 x 800 when no size is given. With a size the window is square.
        int w = size == null ? 480 : Integer.parseInt(size);
        int h = size == null ? 800 : w;
        // Measure and lay out explicitly so the decor view has exactly w x h before it is drawn
        // into the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + name);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // target/ must already exist, as it does after a Maven build, or FileOutputStream throws.
        File png = new File("target", cls.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown skips hidden views and views under a hidden parent.
        if (view instanceof TextView && view.isShown()) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
