/*
 * Exercises the fixed-location dialog from the settings screen, with GeocoderShadow answering both
 * kinds of search with Kyoto and Osaka. Each search test opens the parent dialog, opens a search
 * dialog from one of its buttons, waits for the result list, picks a row and applies. It then
 * checks the saved name and coordinates through LocationPrefs and through the screen's location
 * summary. Other tests check that bad coordinates raise a toast and leave the place unknown, and
 * that a CustomDialog shown from a worker thread opens through its handler.
 */
package net.talvezo.aw.fixedlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.talvezo.aw.GeocoderShadow;
import net.talvezo.aw.dialog.CustomDialog;
import net.talvezo.aw.any_notification.location.LocationPrefs;
import net.talvezo.aw.watchface.WatchFacePreferenceActivity;
import net.talvezo.aw.watchface.ma48.R;

import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The fixed-location dialog as the settings screen opens it in fixed mode, from its fixed-location entry. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderShadow.class)
public class FixedLocationDialogTest {
    private WatchFacePreferenceActivity activity;
    private SharedPreferences sp;
    private AlertDialog dialog;

    @Before
    public void setUp() {
        sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Fixed mode is stored before any activity is built, so the screen comes up with its
        // fixed-location entry.
        sp.edit().putString("pref_screen_location_mode_key", "fixed").commit();
        GeocoderShadow.addresses = List.of(
                GeocoderShadow.address(35.0116, 135.7681, "Kyoto", "Japan"),
                GeocoderShadow.address(34.6937, 135.5023, "Osaka", "Japan"));
        // The query is static and would keep the last test's value; the refused-input test relies
        // on it being null.
        GeocoderShadow.query = null;
    }

    @Test
    public void keywordSearchListsThePlacesAndApplySavesThePick() throws Exception {
        AlertDialog search = openSearch(R.id.search_location_by_keyword);
        ((TextView) search.findViewById(R.id.location_search_by_keyword)).setText("Kansai");
        // The search runs on its own thread, so awaitResults waits for the list to appear.
        search.findViewById(R.id.location_search_by_keyword_button).performClick();
        ListView results = awaitResults(search);

        assertEquals("Kansai", GeocoderShadow.query);
        assertEquals("Places found: 2", text(search, R.id.location_search_results_text));
        // Each row joins the address lines with a trailing space after each one, so "Osaka" and
        // "Japan" become "Osaka Japan ".
        assertEquals("Osaka Japan ", ((TextView) results.getAdapter().getView(1, null, results)
                .findViewById(R.id.location_info_text)).getText().toString());

        pickAndApply(search, results, 1);
        assertEquals("Place: Osaka Japan ", text(dialog, R.id.place_disp_name));
        assertSaved("Osaka Japan ", "34.6937", "135.5023");
    }

    @Test
    public void latLngSearchStartsFromTheSavedPlaceAndApplySavesThePick() throws Exception {
        // Stored before the dialog opens, so it shows "Home" and fills in the saved latitude.
        sp.edit().putString("LOCATION_PREF_KEY_LOCATION_NAME", "Home")
                .putString("LOCATION_PREF_KEY_LATITUDE", "35.0").putString("LOCATION_PREF_KEY_LONGITUDE", "135.75").commit();
        AlertDialog search = openSearch(R.id.search_location_by_lat_lng);
        assertEquals("Place: Home", text(dialog, R.id.place_disp_name));
        assertEquals("35.0", text(search, R.id.location_search_by_lat_lng_latitude));
        ((TextView) search.findViewById(R.id.location_search_by_lat_lng_longitude)).setText("135.7681");
        search.findViewById(R.id.location_search_by_lat_lng_button).performClick();
        ListView results = awaitResults(search);

        // getFromLocation joins the two doubles, and 35.0 prints as "35.0", which gives
        // "35.0,135.7681".
        assertEquals("35.0,135.7681", GeocoderShadow.query);
        pickAndApply(search, results, 0);
        // The shadow returns both addresses whatever the coordinates; row 0 is Kyoto, saved with
        // its own coordinates and not the typed ones.
        assertSaved("Kyoto Japan ", "35.0116", "135.7681");
    }

    @Test
    public void emptyOrOutOfRangeCoordinatesAreRefusedAndNothingIsSaved() {
        AlertDialog search = openSearch(R.id.search_location_by_lat_lng);
        String refused = activity.getString(R.string.fixed_location_search_invalid_value_input);
        TextView latitude = search.findViewById(R.id.location_search_by_lat_lng_latitude);
        ((TextView) search.findViewById(R.id.location_search_by_lat_lng_longitude)).setText("135");
        // An empty field, "90" and a non-number are each expected to show the refusal toast;
        // resetting ShadowToast first ties each message to its own click.
        for (String input : new String[] {"", "90", "north"}) {
            ShadowToast.reset();
            latitude.setText(input);
            search.findViewById(R.id.location_search_by_lat_lng_button).performClick();
            // The input is used as the assertion message, so a failure names the case that let it
            // through.
            assertEquals(input, refused, ShadowToast.getTextOfLatestToast());
        }
        idle();
        // A null query shows that no input reached the geocoder.
        assertNull(GeocoderShadow.query);

        search.dismiss();
        // Applying with nothing picked saves nothing: the location stays unknown and the summary
        // stays blank.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(new LocationPrefs(activity, sp).isLocationUnknown());
        assertEquals("", shown().getSummary().toString().trim());
    }

    @Test
    public void aDialogShownFromAWorkerThreadOpensOnTheHandlerUnlessDismissedBefore() throws Exception {
        activity = Robolectric.buildActivity(WatchFacePreferenceActivity.class).setup().get();
        Handler handler = new Handler(Looper.getMainLooper());
        CustomDialog shown = new CustomDialog(activity, handler, R.layout.fixed_location_pref_dialog_parent);
        // show runs on a new thread and worker.get waits for it to return; idle then runs whatever
        // it posted to the main-looper handler.
        FutureTask<Void> worker = new FutureTask<>(shown::show, null);
        new Thread(worker).start();
        worker.get();
        idle();
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());

        CustomDialog dismissed = new CustomDialog(activity, handler, R.layout.fixed_location_pref_dialog_parent);
        // Dismissed before idling, so the posted show must not open a dialog, and the latest
        // dialog stays the first one.
        dismissed.show();
        dismissed.dismiss();
        idle();
        assertSame(first, ShadowDialog.getLatestDialog());
    }

    private AlertDialog openSearch(int buttonId) {
        activity = Robolectric.buildActivity(WatchFacePreferenceActivity.class).setup().get();
        Preference fixed = activity.findPreference(activity.getText(R.string.preference_screen_fixed_location_setting_key));
        fixed.getOnPreferenceClickListener().onPreferenceClick(fixed);
        idle();
        // After the preference click the latest dialog is the parent; after the button click the
        // latest is the search dialog.
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** GeocodeTask runs on its own thread and keeps the progress up for 3 s before it reports. */
    private static ListView awaitResults(AlertDialog search) throws InterruptedException {
        ListView results = search.findViewById(R.id.location_search_results_listview);
        // Up to 100 polls of 100 ms, about 10 s, to cover the 3 s progress; the list is returned
        // even if it never became visible, leaving the failure to the assertions that follow.
        for (int i = 0; i < 100 && results.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            idle();
        }
        return results;
    }

    private void pickAndApply(AlertDialog search, ListView results, int position) {
        // Picking a row is expected to close the search dialog; the parent's positive button then
        // saves the pick.
        shadowOf(results).performItemClick(position);
        idle();
        assertFalse(search.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void assertSaved(String name, String latitude, String longitude) {
        LocationPrefs prefs = new LocationPrefs(activity, sp);
        assertEquals(name, prefs.getLocationName());
        assertEquals(latitude, prefs.getLatitude());
        assertEquals(longitude, prefs.getLongitude());
        assertEquals("Location (fixed)", shown().getTitle().toString());
        // For example, "Osaka Japan \n(latitude, longitude)=(34.6937,135.5023)".
        assertEquals(name + "\n(latitude, longitude)=(" + latitude + "," + longitude + ")", shown().getSummary().toString());
    }

    /** The location summary entry of the settings screen. */
    private Preference shown() {
        return activity.findPreference(activity.getText(R.string.preference_screen_location_disp_key));
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
