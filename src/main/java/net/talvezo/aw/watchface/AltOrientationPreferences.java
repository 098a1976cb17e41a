/*
 * Manages three wear-category preferences for the orientation broadcasting service: a GPS on/off
 * switch and the altitude and speed update intervals. setupPreferences looks each one up, attaches
 * its listener and removes it from view. It needs the activity's preference screen and
 * wearCategory to be in place first. applyFeatures later adds speed and altitude back when the
 * app's manifest meta-data marks them "enabled", and adds the GPS switch whenever either of them
 * was added. Both interval listeners go through saveInterval, which stores the value and
 * broadcasts a restart request to the service.
 */
package net.talvezo.aw.watchface;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.preference.Preference;

import net.talvezo.aw.any_notification.orientation.OrientationBroadcastingService;
import net.talvezo.aw.watchface.ma48.R;

public class AltOrientationPreferences {
    private static final String TAG = AltOrientationPreferences.class
            .getSimpleName();

    private final Context context;
    private Handler handler;
    private final ResourceStringProvider stringFormatter;
    private final SharedPreferences prefs;
    private WatchFacePreferenceActivity activity;

    /**
     * Reads sharedPrefs from the activity, so the activity must assign that field before
     * constructing this object, as its onCreate does.
     */
    public AltOrientationPreferences(WatchFacePreferenceActivity target) {
        context = target;
        handler = new Handler();
        stringFormatter = new ResourceStringProvider(context);
        activity = target;
        prefs = activity.sharedPrefs;
    }

    /**
     * Parses newValue as a decimal long and falls back to defaultInterval when parsing fails, so
     * "5000" stores 5000 but "abc" stores the default. A non-String value fails the cast and the
     * outer handler catches it, which skips the store. The restart broadcast is sent in every
     * case.
     */
    final void saveInterval(Object newValue, Long defaultInterval, String prefKey) {
        try {
            String valueString = (String)newValue;
            Long interval = defaultInterval;
            try {
                interval = Long.parseLong(valueString);
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }

            // Null only when parsing failed and the caller passed no default.
            if(interval != null) {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putLong(prefKey, interval);
                // commit writes synchronously, so the new value is saved before the restart
                // broadcast below goes out.
                edit.commit();
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        Intent intent = new Intent(
                "net.talvezo.aw.ORIENTATION_INFO_BROADCASTING_SERVICE_ALT_ORIENTATION_SERVICE_RESTART_ACTION");
        getContext().sendBroadcast(intent);
    }

    /**
     * Looks up a string in this application's manifest meta-data and returns null when the package
     * lookup fails or the key has no entry.
     */
    private String readMetaData(String key) {
        String value = null;
        try {
            PackageManager packageManager = activity.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA);
            value = (String) appInfo.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    private Preference gpsPref;
    private Preference altitudePref;
    private Preference speedPref;

    public Context getContext() {
        return context;
    }

    /**
     * Expects setupPreferences to have run so the three preference fields are set. The activity
     * passes the model upper-cased, and an exact "G WATCH R" skips the altitude lookup entirely.
     * Example: speed "enabled" and altitude absent shows speed plus GPS; neither enabled adds
     * nothing at all.
     */
    public void applyFeatures(String model) {
        boolean hasSomeFeatures = false;

        {
            String value = readMetaData(
                    "net.talvezo.aw.watchface.feature.alt_orientation.speed"
            );
            boolean enabled = "enabled".equals(value);
            if (enabled) {
                hasSomeFeatures = true;
                activity.wearCategory.addPreference(speedPref);
            }
        }

        boolean restrictAltitudeFeatureOnTheModel = "G WATCH R".equals(model);
        boolean enabledForThisModel = !restrictAltitudeFeatureOnTheModel;
        if (enabledForThisModel) {
            String value = readMetaData(
                    "net.talvezo.aw.watchface.feature.alt_orientation.altitude"
            );
            boolean enabled = "enabled".equals(value);
            if (enabled) {
                hasSomeFeatures = true;
                activity.wearCategory.addPreference(altitudePref);
            }
        }

        if (hasSomeFeatures) {
            activity.wearCategory.addPreference(gpsPref);
        }
    }

    /**
     * Each removal hides its preference until applyFeatures adds it back, so the controls stay
     * hidden on builds whose meta-data does not enable the features. Both interval listeners get
     * the service's default interval as their fallback.
     */
    public void setupPreferences() {
        gpsPref =
                activity.findPreference(
                        context.getText(R.string.pref_watch_face__gps_sensor_enabled_mode_key)
                );
        gpsPref.setOnPreferenceChangeListener(
                new OrientationServiceListener(this)
        );
        activity.wearCategory.removePreference(
                gpsPref);

        Long defaultUpdateIntervalAltitude = OrientationBroadcastingService.DEFAULT_UPDATE_INTERVAL;
        altitudePref =
                activity.findPreference(
                        context.getText(R.string.pref_screen_altitude_measurement_update_mode_key)
                );
        altitudePref.setOnPreferenceChangeListener(
                new AltitudeIntervalListener(this, defaultUpdateIntervalAltitude)
        );
        activity.wearCategory.removePreference(
                altitudePref
        );

        Long defaultUpdateIntervalSpeed = OrientationBroadcastingService.DEFAULT_UPDATE_INTERVAL;
        speedPref =
                activity.findPreference(
                        context.getText(R.string.pref_screen_speed_measurement_update_mode_key)
                );
        speedPref.setOnPreferenceChangeListener(
                new SpeedIntervalListener(this, defaultUpdateIntervalSpeed)
        );
        activity.wearCategory.removePreference(
                speedPref
        );
    }
}
