/*
 * Drives the phone's settings screen against the watch side of the same app inside one Robolectric
 * process. Before each test the watch's SettingsStore gets a known condition. open() builds the
 * screen and idles the looper, and by then the screen has sent a download request and filled its
 * preferences from the watch's answer. Tests click preferences through the list view, read the
 * phone-to-watch exchanges back out of the broadcast log with arrived(), and check started
 * activities with started(), which also requires that nothing else was started.
 */
package net.talvezo.aw.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SeekBar;

import net.talvezo.aw.watchface.exchange.WatchFaceExchange;
import net.talvezo.aw.watchface.exchange.WatchFaceIntentCodec;
import net.talvezo.aw.watchface.face01.SettingsStore;
import net.talvezo.aw.watchface.face01.WatchFaceSettingsActivity;
import net.talvezo.aw.watchface.ma48.R;
import net.talvezo.messaging.link.DeviceLink;
import net.talvezo.timezone_util.ui.TimeZoneSelectorActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The phone's settings screen as the launcher starts it, with the watch side of the same app
 * answering over the device link stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchFacePreferenceActivityTest {
    /**
     * Action of the broadcasts that carry an exchange; arrived() decodes only these.
     */
    private static final String EXCHANGE = "net.talvezo.aw.watchface.protocol.ACTION_WATCH_FACE_EXCHANGE";
    private final Application app = RuntimeEnvironment.getApplication();
    private final WatchFaceIntentCodec codec = new WatchFaceIntentCodec();
    /**
     * Set by open(); every helper that looks up a preference goes through it, so tests call open()
     * first.
     */
    private WatchFacePreferenceActivity activity;

    @Test
    public void opensConnectsAndShowsTheWatchCondition() {
        open();
        // Only the download request has gone phone-to-watch by now; the watch's answer is dropped
        // because arrived() keeps only P2W commands.
        List<WatchFaceExchange> sent = arrived();
        assertEquals(1, sent.size());
        assertEquals("P2W_DOWNLOAD_WATCHFACE_CONDITION", sent.get(0).command);
        assertEquals(app.getPackageName(), sent.get(0).packageName);
        // The model set in the @Before method reaches the category title through the watch's
        // answer.
        assertEquals("Watch: connected 'TEST WATCH' ", title());
        // Summaries follow the condition saved in watchHasItsCondition: 30 seconds, and mode 0
        // shown as Variable, Opaque and Visible.
        assertEquals("30 seconds", summary(R.string.pref_screen_life_time_seconds_key));
        assertEquals("Variable", summary(R.string.pref_watch_face__card_peek_mode_key));
        assertEquals("Opaque", summary(R.string.pref_watch_face__card_peek_opacity_mode_key));
        assertEquals("Visible", summary(R.string.pref_watch_face__card_peek_ambient_peek_mode_key));
        // The face has one face type, so there is nothing to choose.
        assertNull(activity.findPreference(activity.getText(R.string.pref_watch_face_selection_key)));
        // The sliders start at the stored brightnesses, 60 and 40.
        assertEquals(60, slider(R.string.preference_wear_watch_face_color_mode_brightness_key).getProgress());
        assertEquals(40, slider(R.string.preference_wear_watch_face_dimmed_mode_brightness_key).getProgress());
        // The extra preference the watch describes in its answer; its stored value
        // DRAWING_BLACK_WHITE_MODE shows as the display name Black and white.
        ListPreference extra = (ListPreference) activity.findPreference("always_draw_black_white_mode");
        assertEquals("Drawing", extra.getTitle());
        assertEquals("Black and white", extra.getEntry().toString());
        // Zone summaries give a city and a UTC offset: Asia/Tokyo shows as Tokyo/Osaka UTC+9:00,
        // and Asia/Kolkata as Kolkata UTC+5:30.
        assertEquals("Tokyo/Osaka UTC+9:00", summary(R.string.preference_key_clock01_timezone));
        assertEquals("Kolkata UTC+5:30", summary(R.string.preference_key_clock04_timezone));
    }

    @Test
    public void aChangeSendsTheWholeConditionWhichTheWatchStoresAndApplies() {
        // The running face is started before the screen so the test can see its keep-screen-on
        // flag change when the condition arrives.
        Activity face = Robolectric.buildActivity(WatchFaceSettingsActivity.class).setup().get();
        open();
        // With 30 stored seconds the face holds the screen on at first.
        assertTrue(keepsScreenOn(face));
        SeekBar colour = slider(R.string.preference_wear_watch_face_color_mode_brightness_key);
        // One right-key step moves the colour slider from 60 to 65, which the first sent exchange
        // carries.
        colour.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        click(activity.findPreference("always_draw_black_white_mode"));
        // Item 0 of the drawing list is DRAWING_COLORED_MODE, the first value the watch lists.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        click(R.string.pref_screen_life_time_seconds_key);
        // Item 0 of the screen-life list stores 0 seconds.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        List<WatchFaceExchange> sent = arrived();
        // The three changes send three populate exchanges in order: slider, drawing mode, screen
        // life. The first one is the slider change, so it still carries the old drawing mode.
        WatchFaceExchange first = sent.get(sent.size() - 3), last = sent.get(sent.size() - 1);
        assertEquals("P2W_POPULATE_WATCHFACE_CONDITION", last.command);
        assertEquals(65, first.brightnessOfColorMode);
        assertEquals("DRAWING_BLACK_WHITE_MODE", first.faceSettings.getString("always_draw_black_white_mode_value"));
        // Each change sends the whole condition, so the last exchange still holds the earlier
        // slider value, the untouched dimmed brightness and the first clock's zone.
        assertEquals("DRAWING_COLORED_MODE", last.faceSettings.getString("always_draw_black_white_mode_value"));
        assertEquals(65, last.brightnessOfColorMode);
        assertEquals(40, last.brightnessOfDimmedMode);
        assertEquals(0, last.screenLifeTimeSeconds);
        assertEquals("Asia/Tokyo", last.timeZoneId01);
        // The extra preference's title travels along with its value under the ___title key.
        assertEquals("Drawing", last.faceSettings.getString("always_draw_black_white_mode___title"));

        // The watch stored it, and the running face let the screen go off with the system.
        net.talvezo.aw.watchface.exchange.protocol.WatchFaceExchange stored = new SettingsStore(app).loadExchange();
        assertEquals(0, stored.screenLifeTimeSeconds);
        assertEquals("DRAWING_COLORED_MODE", stored.faceSettingExtra.getString("always_draw_black_white_mode_value"));
        // Zero seconds makes the running face drop its keep-screen-on flag.
        assertFalse(keepsScreenOn(face));
    }

    @Test
    public void withTheLinkDownTheTitleSaysDisconnected() {
        open();
        // The item that opens the watch's face chooser is enabled only while the watch is
        // connected.
        Preference chooser = activity.findPreference(activity.getText(R.string.preference_wear_open_watchface_selection_key));
        assertTrue(chooser.isEnabled());
        // Taking the link down changes the title and disables the chooser item without reopening
        // the screen.
        DeviceLink.get(app).takeDown();
        assertEquals("Watch: disconnected", title());
        assertFalse(chooser.isEnabled());
    }

    @Test
    public void readMeDialogOpensAndCloses() {
        open();
        // The licence item shows the read-me text in an alert dialog; the positive button closes
        // it once the looper runs.
        click(R.string.preference_license_key);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getText(R.string.preference_option_read_me_txt),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void faceStoreUninstallAndRateStartTheirIntents() {
        open();
        // No face store package is installed in this test, so the item opens the store's market
        // page.
        click(R.string.preference_watch_face_shop_key);
        assertEquals("market://details?id=net.talvezo.aw.face_store", started().getDataString());
        // Uninstall asks the system to delete this app's own package.
        click(R.string.preference_uninstall_this_app_key);
        Intent uninstall = started();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + app.getPackageName(), uninstall.getDataString());
        // Rating opens the market page of this app's package.
        click(R.string.preference_rate_this_app_key);
        assertEquals("market://details?id=" + app.getPackageName(), started().getDataString());
    }

    @Test
    public void anInstalledFaceStoreIsStartedAtItsLauncherActivity() throws Exception {
        String store = "net.talvezo.aw.face_store";
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = store;
        // Installed but without any activities, the store has nothing that can be launched.
        pm.installPackage(info);
        open();
        // nothing to launch yet: the click starts nothing
        click(R.string.preference_watch_face_shop_key);
        assertNull(shadowOf(app).peekNextStartedActivity());

        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Only Home has both MAIN and LAUNCHER, so it is the one started; Widget has MAIN alone
        // and is passed over.
        pm.addActivityIfNotPresent(new ComponentName(store, store + ".Home"));
        pm.addIntentFilterForActivity(new ComponentName(store, store + ".Home"), launcher);
        pm.addActivityIfNotPresent(new ComponentName(store, store + ".Widget"));
        pm.addIntentFilterForActivity(new ComponentName(store, store + ".Widget"), new IntentFilter(Intent.ACTION_MAIN));
        click(R.string.preference_watch_face_shop_key);
        assertEquals(store + ".Home", started().getComponent().getClassName());
    }

    @Test
    public void chooserAndSettingsItemsStartTheirActivitiesOnTheWatch() {
        open();
        click(R.string.preference_wear_open_watchface_selection_key);
        // the other side's IntentConnService starts what arrives over the link
        Intent chooser = started();
        // The chooser intent carries the watch home app's face-change action and names its
        // HomeActivity.
        assertEquals("com.google.android.clockwork.home.action.CHANGE_WATCH_FACE", chooser.getAction());
        assertEquals("com.google.android.clockwork.home.HomeActivity", chooser.getComponent().getClassName());
        click(R.string.preference_wear_open_watch_setting_key);
        // The settings item starts the system settings action over the link in the same way.
        assertEquals("android.settings.SETTINGS", started().getAction());
    }

    @Test
    public void aZonePickedForAClockGoesIntoTheConditionAndIsSent() {
        open();
        // Clock 2 holds Asia/Kolkata, so the picker opens with that zone as the current one.
        click(R.string.preference_key_clock02_timezone);
        Intent picker = started();
        assertEquals(TimeZoneSelectorActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("Asia/Kolkata", picker.getStringExtra("CURRENT_TIME_ZONE_ID"));

        // Feeds back the picker's result as if the user had chosen Asia/Dubai.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("TIME_ZONE_ID", "Asia/Dubai"));
        shadowOf(Looper.getMainLooper()).idle();
        List<WatchFaceExchange> sent = arrived();
        // The pick is sent as a whole populate condition: clock 2 changes and clock 1 keeps
        // Asia/Tokyo.
        WatchFaceExchange last = sent.get(sent.size() - 1);
        assertEquals("P2W_POPULATE_WATCHFACE_CONDITION", last.command);
        assertEquals("Asia/Dubai", last.timeZoneId02);
        assertEquals("Asia/Tokyo", last.timeZoneId01);
        // The summary follows the new zone and its offset.
        assertEquals("Dubai UTC+4:00", summary(R.string.preference_key_clock02_timezone));
    }

    /** The condition stored on the watch side, which answers the screen with it. */
    @Before
    public void watchHasItsCondition() {
        // This model name later appears in the screen's title through the watch's answer.
        ShadowBuild.setModel("TEST WATCH");
        SettingsStore watch = new SettingsStore(app);
        // Starts from what the store already holds and overwrites only the fields these tests
        // check.
        net.talvezo.aw.watchface.exchange.protocol.WatchFaceExchange c = watch.loadExchange();
        c.screenLifeTimeSeconds = 30;
        c.cardPeekMode = 0;
        c.cardPeekOpacityMode = 0;
        c.cardAmbientPeekMode = 0;
        c.brightnessOfColorMode = 60;
        c.brightnessOfDimmedMode = 40;
        c.timeZoneId01 = "Asia/Tokyo";
        // Clocks 2 to 4 share one zone; clock 4's summary and clock 2's picker rely on it.
        c.timeZoneId02 = c.timeZoneId03 = c.timeZoneId04 = "Asia/Kolkata";
        c.faceSettingExtra.put("always_draw_black_white_mode_value", "DRAWING_BLACK_WHITE_MODE");
        // Saved before open(), so the watch answers the first download request with these values.
        watch.saveExchange(c);
    }

    private void open() {
        // setup() takes the activity through create, start and resume; idling then delivers the
        // download request and the watch's answer.
        activity = Robolectric.buildActivity(WatchFacePreferenceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The exchanges the link delivered as local broadcasts, oldest first. */
    private List<WatchFaceExchange> arrived() {
        List<WatchFaceExchange> list = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (EXCHANGE.equals(intent.getAction())) {
                WatchFaceExchange e = codec.fromIntent(intent);
                // P2W marks phone-to-watch commands; the watch's W2P answers share the action and
                // are skipped.
                if (e.command.startsWith("P2W")) {
                    list.add(e);
                }
            }
        }
        return list;
    }

    private void click(int keyId) {
        // Looks the preference up by the key string behind the resource id.
        click(activity.findPreference(activity.getText(keyId)));
    }

    /**
     * Finds the list row whose adapter item is this very Preference, clicks it and idles so the
     * click's sends and starts run. It throws if the preference is not shown.
     */
    private void click(Preference preference) {
        ListView list = activity.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) {
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("not on the screen: " + preference.getKey());
    }

    /**
     * Takes the next started activity and fails if another is queued behind it, so each click must
     * start exactly one.
     */
    private Intent started() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNull(shadowOf(app).peekNextStartedActivity());
        return intent;
    }

    /**
     * Builds the preference's row view and pulls out its SeekBar, whose progress and key handling
     * the tests use.
     */
    private SeekBar slider(int keyId) {
        Preference p = activity.findPreference(activity.getText(keyId));
        return p.getView(null, activity.getListView()).findViewById(R.id.seekbar);
    }

    private static boolean keepsScreenOn(Activity face) {
        // True while the window carries FLAG_KEEP_SCREEN_ON.
        return (face.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    private String title() {
        // Title of the watch-condition category, which shows the connection state.
        return activity.findPreference(activity.getText(R.string.preference_category_wear_condition_key))
                .getTitle().toString();
    }

    private String summary(int keyId) {
        return activity.findPreference(activity.getText(keyId)).getSummary().toString();
    }
}
