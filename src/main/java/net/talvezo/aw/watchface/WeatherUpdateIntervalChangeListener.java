/*
 * Saves the chosen weather update interval, parsed from its string value, as a long in the shared
 * preferences under the weather service's key. The change is always accepted.
 */
package net.talvezo.aw.watchface;

import android.content.SharedPreferences;
import android.preference.Preference;

import net.talvezo.aw.any_notification.weather.WeatherInfoBroadcastingService;

class WeatherUpdateIntervalChangeListener implements Preference.OnPreferenceChangeListener {
    final LocationPreferenceController owner;
    WeatherUpdateIntervalChangeListener(LocationPreferenceController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        try {
            String sec = (String) newValue;
            // An unparsable or null value keeps this default; for example, "abc" makes
            // DEFAULT_UPDATE_INTERVAL the stored value instead of failing.
            Long secL = WeatherInfoBroadcastingService.DEFAULT_UPDATE_INTERVAL;
            try {
                secL = Long.parseLong(sec);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (secL != null) {
                SharedPreferences.Editor edit = owner.preferences.edit();
                edit.putLong("PREF_KEY_OF_WEATHER_BROADCASTING_SERVICE_WEATHER_UPDATE_INTERVAL", secL);
                // commit writes synchronously. Any exception in this block is printed, and the
                // change is still accepted.
                edit.commit();
            }
        }catch(Exception e) {
            e.printStackTrace();
        }

        return true;
    }
}
