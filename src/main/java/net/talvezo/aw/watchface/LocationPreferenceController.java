/*
 * Drives the location and weather part of the watch face settings screen. initPreferences must run
 * first: it looks up the preference entries and creates the location helper that the summary code
 * reads. Depending on FeatureFlags.enabled, it then either wires the listeners or removes the mode
 * and fixed-location entries. refreshLocationSetting hides both categories when the app requests
 * no location permission. Otherwise it updates the location entries, fetches the LocationManager
 * and starts the weather service, and in automatic mode it registers a location receiver whose
 * callback rewrites the summary. onPause unregisters that receiver.
 */
package net.talvezo.aw.watchface;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.Html;

import net.talvezo.aw.any_notification.location.AwLocationBroadcastingService;
import net.talvezo.aw.any_notification.weather.WeatherInfoBroadcastingService;
import net.talvezo.aw.any_notification.location.LocationPrefs;
import net.talvezo.aw.any_notification.location.LocationReceiverHolder;
import net.talvezo.aw.any_notification.location.LocationTracker;
import net.talvezo.aw.watchface.ma48.R;

public class LocationPreferenceController {
    final Context context;
    final SharedPreferences preferences;
    /**
     * Created on the thread that builds the controller and handed to the fixed-location dialog.
     */
    Handler handler;

    private PreferenceScreen preferenceScreen;
    private PreferenceCategory locationCategory;
    private Preference locationDispPref;
    private Preference locationModePref;
    private Preference fixedLocationPref;

    private PreferenceCategory weatherCategory;
    private Preference weatherUpdatePref;

    /**
     * Stays null until refreshLocationSetting fetches it; until then, automatic mode shows an
     * empty summary.
     */
    private LocationManager locationManager;
    private final ResourceStringProvider resourceProvider;
    private WatchFacePreferenceActivity activity;
    /**
     * Created in initPreferences and dereferenced in updateLocationSummary, so calling that method
     * earlier throws NullPointerException.
     */
    private LocationPrefs locationHelper;


    /**
     * Supplies the receiver and filter that registerLocationReceiver registers and onPause
     * unregisters, plus the listener the receiver forwards to.
     */
    private final LocationReceiverHolder locationReceiverHolder = new LocationReceiverHolder();


    /**
     * The activity serves as the context, and its sharedPrefs is copied once into a final field,
     * so it must already be set when this runs.
     */
    public LocationPreferenceController(WatchFacePreferenceActivity watchFacePreferenceActivity) {
        this.context = watchFacePreferenceActivity;
        this.handler = new Handler();
        resourceProvider = new ResourceStringProvider(context);
        activity = watchFacePreferenceActivity;
        preferences = activity.sharedPrefs;
    }

    /**
     * A null argument reads the mode from preferences; otherwise the given value wins. Automatic
     * mode disables the fixed-location entry, fixed mode enables it, and the summary is refreshed
     * in both cases.
     */
    void updateLocationPreference(Boolean autoLocationMode) {
        boolean autoLocation;
        if(autoLocationMode == null) {
            // no explicit mode given: read it from the preferences
            autoLocation = isAutomaticNetworkMode();
        }else {
            autoLocation = autoLocationMode;
        }

        {
            updateLocationSummary(autoLocation);
            if (autoLocation) {
                fixedLocationPref.setEnabled(false);
            } else {
                fixedLocationPref.setEnabled(true);
            }
        }
    }

    /**
     * The argument is the automatic-mode flag. False gives the
     * fixed-location wording. The summary is parsed as HTML, so the resource strings may hold
     * markup.
     */
    void updateLocationSummary(boolean automaticMode) {
        boolean turnOnLocationMessage = false;
        // Starts from the helper's lat/lng text; each branch below may prefix, replace or blank
        // it.
        String msg = locationHelper.describeLocation(R.string.preference_screen_location_disp_msg_lat_lng);
        boolean isLocationUnknown = locationHelper.isLocationUnknown();
        locationDispPref.setTitle(R.string.preference_screen_location_disp_title);
        if(automaticMode) {
            if(locationManager != null) {
                // Provider on: the summary shows the detecting text while no location is known,
                // and otherwise the around prefix followed by the coordinates.
                if(locationManager.isProviderEnabled(LocationTracker.PROVIDER)) {
                    if(isLocationUnknown) {
                        msg = resourceProvider.getString(R.string.preference_screen_location_disp_msg_detecting);
                    }else {
                        msg = resourceProvider.getString(R.string.preference_screen_location_disp_msg_around) + msg;
                    }
                }else {
                    // Provider off: the turn-on text follows the coordinates, or stands alone when
                    // the location is unknown, and the entry becomes clickable.
                    if(isLocationUnknown) {
                        msg = "";
                    }
                    msg = msg + resourceProvider.getString(R.string.preference_screen_location_disp_msg_turn_on_location);
                    turnOnLocationMessage = true;
                }
            }else {
                // Without a LocationManager the provider state cannot be checked, so the summary
                // is left empty.
                msg = "";
            }
        }else {
            // Fixed mode: the summary is empty when no location is saved, and otherwise shows the
            // coordinates under the fixed-location title.
            if (isLocationUnknown) {
                msg = "";
            }else {
                locationDispPref.setTitle(R.string.preference_screen_location_disp_present_location_fixed);
            }
        }

        if(!FeatureFlags.enabled) {
            msg += "<br>";
        }

        locationDispPref.setSummary(Html.fromHtml(msg));

        // The click listener is reset on every call, so the entry opens the location settings only
        // while the turn-on message is shown.
        if(turnOnLocationMessage) {
            locationDispPref.setOnPreferenceClickListener(new OpenLocationSettingsClickListener(this));
        } else {
            locationDispPref.setOnPreferenceClickListener(null);
        }
    }

    /**
     * Checks the permissions requested in the manifest, not the granted ones. A null id, a null
     * context or a failed package lookup all give false.
     */
    private boolean hasRequestedPermission(String permissionId) {
        if (permissionId != null && context != null) {
            String[] permissions = getRequestedPermissions(context);
            if (permissions != null) {
                for (String permission : permissions) {
                    if (permission.equals(permissionId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A failed lookup of the app's own package yields an empty array. requestedPermissions is null
     * when the manifest requests nothing, which the caller checks.
     */
    private String[] getRequestedPermissions(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            return packageInfo.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return new String[0];
    }

    /**
     * With the feature off, the mode is always automatic. With it on, an unset mode defaults to
     * "automatic_network", so only an explicitly stored other value means fixed mode.
     */
    private boolean isAutomaticNetworkMode() {
        if(FeatureFlags.enabled) {
            if ("automatic_network".equals(preferences.getString("pref_screen_location_mode_key", "automatic_network"))) {
                return true;
            }
        }else {
            return true;
        }

        return false;
    }

    /**
     * True when either fine or coarse location appears among the requested permissions.
     */
    private boolean hasLocationPermission() {
        boolean accessFineLocation = hasRequestedPermission(android.Manifest.permission.ACCESS_FINE_LOCATION);
        boolean accessCoarseLocation = hasRequestedPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean internet = hasRequestedPermission(android.Manifest.permission.INTERNET);
        return accessFineLocation || accessCoarseLocation;
    }

    /**
     * Each entry is looked up by its resource key and later dereferenced without null checks, so
     * every key must exist in the loaded hierarchy.
     */
    public void initPreferences() {
        preferenceScreen = (PreferenceScreen) activity.findPreference(context.getResources().getString(R.string.preferenceScreen));
        locationCategory = (PreferenceCategory) activity.findPreference(context.getText(R.string.preference_category_location_key));
        locationModePref = activity.findPreference(context.getText(R.string.pref_screen_location_mode_key));
        locationDispPref = activity.findPreference(context.getText(R.string.preference_screen_location_disp_key));
        fixedLocationPref  = activity.findPreference(context.getText(R.string.preference_screen_fixed_location_setting_key));
        weatherCategory = (PreferenceCategory) activity.findPreference(context.getText(R.string.preference_category_weather_key));
        weatherUpdatePref = activity.findPreference(context.getText(R.string.pref_screen_weather_update_mode_key));

        locationHelper = new LocationPrefs(context, preferences);
        // With the feature off, the mode and fixed-location entries are removed, which matches
        // isAutomaticNetworkMode treating that case as automatic.
        if(FeatureFlags.enabled) {
            locationModePref.setOnPreferenceChangeListener(new LocationModeChangeListener(this));
            fixedLocationPref.setOnPreferenceClickListener(new LocationDialogClickListener(this));
            weatherUpdatePref.setOnPreferenceChangeListener(new WeatherUpdateIntervalChangeListener(this));
        }else {
            locationCategory.removePreference(locationModePref);
            locationCategory.removePreference(fixedLocationPref);
        }
    }

    public void refreshLocationSetting() {
        if (hasLocationPermission()) {
            // This runs before locationManager is fetched, so on the first call the summary takes
            // the empty no-manager path; the updateLocationSummary call below then rewrites it.
            updateLocationPreference(null);
            locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
            boolean isAutomaticNetworkMode = isAutomaticNetworkMode();
            updateLocationSummary(isAutomaticNetworkMode);
            try {
                // A failure to start the service is printed and ignored, so the rest of the
                // refresh still runs.
                getContext().startService(new Intent(getContext(), WeatherInfoBroadcastingService.class));
            }catch(Exception e) {
                e.printStackTrace();
            }
            // The receiver is registered only in automatic mode, and its callback keeps the mode
            // value captured at this point.
            if(isAutomaticNetworkMode) {
                locationReceiverHolder.setListener(new LocationServiceCallback(this, isAutomaticNetworkMode));
                registerLocationReceiver();
            }
        } else {
            // no location permission requested: hide the location and weather settings
            preferenceScreen.removePreference(locationCategory);
            preferenceScreen.removePreference(weatherCategory);
        }
    }

    /**
     * Unregistering a receiver that was never registered throws on Android; that exception is
     * printed and swallowed here.
     */
    public void onPause() {
        unregisterLocationReceiver();
    }

    /**
     * Registers the holder's receiver as not exported, so other apps cannot deliver to it, then
     * starts the location broadcasting service. A failure in either step is printed, and the other
     * step still runs.
     */
    public void registerLocationReceiver() {
        try {
            getContext().registerReceiver(locationReceiverHolder.getReceiver(), locationReceiverHolder.getFilter(), Context.RECEIVER_NOT_EXPORTED);
        }catch(Exception e) {
            e.printStackTrace();
        }

        try {
            getContext().startService(new Intent(getContext(), AwLocationBroadcastingService.class));
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterLocationReceiver() {
        try {
            getContext().unregisterReceiver(locationReceiverHolder.getReceiver());
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    public Context getContext() {
        return  context;
    }
}
