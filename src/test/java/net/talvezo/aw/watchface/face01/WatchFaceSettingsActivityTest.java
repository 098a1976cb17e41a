/*
 * Checks what the watch face activity draws into its ImageView and how it handles the
 * keep-screen-on flag, using native graphics on a 320-pixel round screen. start() builds and idles
 * the activity, and screen() copies the shown bitmap. assertColor(), count() and near() compare
 * pixels within a per-channel tolerance. Input comes from the sticky battery broadcast, the
 * SettingsStore together with an update broadcast, default shared preferences, and the display
 * state.
 */
package net.talvezo.aw.watchface.face01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.display.DisplayManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import java.time.Duration;
import java.util.Calendar;

import net.talvezo.aw.watchface.exchange.protocol.WatchFaceExchange;
import net.talvezo.aw.watchface.ma48.R;
import net.talvezo.aw.watchface.source.BatteryLevelSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h320dp-round-mdpi")
public class WatchFaceSettingsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Idles after setup so the first frame is drawn before a test reads it.
     */
    private static Activity start() {
        Activity activity = Robolectric.buildActivity(WatchFaceSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A copy of what the face's ImageView shows. */
    private static Bitmap screen(Activity activity) {
        ImageView image = activity.findViewById(R.id.watch_face_image);
        // Copied so a later redraw cannot change the pixels a test already holds.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
    }

    @Test
    public void drawsTheFaceForTheCurrentTime() {
        Calendar at = Calendar.getInstance();
        // 10:10:45 puts the hour hand at 10 × 30 + 10 × 0.5 = 305 degrees.
        at.set(2024, Calendar.MAY, 1, 10, 10, 45);
        SystemClock.setCurrentTimeMillis(at.getTimeInMillis());
        // Level 3 on a scale of 10 is 30 percent; being sticky, the broadcast is still there to
        // read when the face starts.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 3).putExtra(BatteryManager.EXTRA_SCALE, 10));
        Bitmap screen = screen(start());
        // The watch's battery feeds the primary ring.
        assertEquals(30f, BatteryLevelSource.getInstance().getPrimaryLevel(), 0.01f);

        // 320dp at mdpi gives a 320-pixel bitmap with its centre at (160, 160).
        assertEquals(320, screen.getWidth());
        // Background, the hour hand at 305 degrees, the minute hand at 60, the time text.
        assertColor(0xfff3c4, screen.getPixel(30, 230));
        // The offset (-41, -29) from the centre lies about 305 degrees clockwise from twelve, on
        // the hour hand.
        assertColor(0x1a237e, screen.getPixel(160 - 41, 160 - 29));
        // The offset (87, -50) lies about 60 degrees clockwise, on the minute hand.
        assertColor(0x0d47a1, screen.getPixel(160 + 87, 160 - 50));
        // More than 150 near-black pixels stand for the drawn time text.
        assertTrue(count(screen, Color.BLACK) > 150);
    }

    @Test
    public void storedBrightnessIsDrawnWhenTheUpdateIsAnnounced() {
        Activity activity = start();
        // Background pixel before any change, kept for comparison.
        int before = screen(activity).getPixel(30, 230);
        SettingsStore store = new SettingsStore(context);
        WatchFaceExchange settings = store.loadExchange();
        settings.brightness = 50;
        store.saveExchange(settings);

        Intent update = new Intent("net.talvezo.aw.watchface.protocol.ACTION_UPDATE_SETTINGS");
        context.sendBroadcast(update.putExtra("package_name", "other.package"));
        shadowOf(Looper.getMainLooper()).idle();
        // Neither the save nor an update naming another package redraws the face.
        assertEquals(before, screen(activity).getPixel(30, 230));

        // putExtra replaces the earlier package name, so the same intent now names this app.
        context.sendBroadcast(update.putExtra("package_name", context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Brightness 50 halves each channel of 0xfff3c4: 0xff becomes 0x7f, 0xf3 becomes 0x79 and
        // 0xc4 becomes 0x62.
        assertColor(0x7f7962, screen(activity).getPixel(30, 230));
    }

    @Test
    public void blackWhiteModeDrawsGreyThroughTheColourFilter() {
        // Extra values are read from default shared preferences under a prefixed key with a _value
        // suffix; commit() writes them before the face starts.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("android_wear_wface_extra_prop_always_draw_black_white_mode_value", "DRAWING_BLACK_WHITE_MODE")
                .putString("android_wear_wface_extra_prop_color_filter_on_black_white_mode_value", "COLOR_FILTER_MODE_COLOR_RED")
                .commit();
        Bitmap screen = screen(start());

        // The grey-scale background and the white time text, both through red.
        int background = screen.getPixel(30, 230);
        assertTrue(Integer.toHexString(background), Color.red(background) > 0);
        // The red filter leaves green and blue at zero, so only red carries the grey level.
        assertEquals(0, Color.green(background) + Color.blue(background));
        // White text passed through the red filter comes out near pure red.
        assertTrue(count(screen, Color.RED) > 150);
    }

    @Test
    public void screenStaysOnForTheStoredSecondsThenTheFlagClears() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(context.getString(R.string.pref_watchfaces_enable_always_on_key), 3).commit();
        Activity activity = start();
        assertTrue(keepsScreenOn(activity));

        // At 2900 ms the 3-second hold has not ended yet; 200 ms more passes it and the flag
        // clears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(keepsScreenOn(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(!keepsScreenOn(activity));
    }

    @Test
    public void dozingDisplayDrawsGreyScaleAndWakingDrawsColourAgain() {
        Activity activity = start();
        Display display = context.getSystemService(DisplayManager.class).getDisplay(Display.DEFAULT_DISPLAY);

        // Idling after the state change lets the face react and redraw.
        shadowOf(display).setState(Display.STATE_DOZE);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap ambient = screen(activity);
        int coloured = 0;
        for (int y = 0; y < 320; y++) {
            for (int x = 0; x < 320; x++) {
                int p = ambient.getPixel(x, y);
                // Counts pixels whose three channels differ; grey scale must leave none.
                coloured += Color.red(p) != Color.green(p) || Color.green(p) != Color.blue(p) ? 1 : 0;
            }
        }
        assertEquals(0, coloured);
        // More than 1000 near-white pixels show the face is still drawn while dozing.
        assertTrue(count(ambient, Color.WHITE) > 1000);

        shadowOf(display).setState(Display.STATE_ON);
        shadowOf(Looper.getMainLooper()).idle();
        // Back to STATE_ON, the coloured background returns.
        assertColor(0xfff3c4, screen(activity).getPixel(30, 230));
    }

    private static boolean keepsScreenOn(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    private static void assertColor(int rgb, int pixel) {
        // Fails with the pixel's hex value when it is not near the expected colour.
        assertTrue(Integer.toHexString(pixel), near(pixel, rgb));
    }

    /**
     * Counts the pixels near rgb across the whole bitmap, row by row.
     */
    private static int count(Bitmap bitmap, int rgb) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                n += near(bitmap.getPixel(x, y), rgb) ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Each channel must differ by less than 40 and alpha must exceed 200, so 0x807a60 counts as
     * near 0x7f7962, while a transparent pixel never matches.
     */
    private static boolean near(int pixel, int rgb) {
        return Math.abs(Color.red(pixel) - Color.red(rgb)) < 40 && Math.abs(Color.green(pixel) - Color.green(rgb)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(rgb)) < 40 && Color.alpha(pixel) > 200;
    }
}
