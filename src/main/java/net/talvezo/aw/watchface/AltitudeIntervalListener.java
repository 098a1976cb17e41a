/*
 * Saves the altitude update interval chosen in its preference through the owner's saveInterval
 * under a fixed key, which also broadcasts a service restart. Returning true lets the preference
 * keep the new value.
 */
package net.talvezo.aw.watchface;

import android.preference.Preference;

class AltitudeIntervalListener implements Preference.OnPreferenceChangeListener {
    final AltOrientationPreferences owner;
    final Long interval;

    AltitudeIntervalListener(AltOrientationPreferences owner, Long interval) {
        this.owner = owner;
        this.interval = interval;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String prefKey =
                "PREF_KEY_OF_ALT_ORIENTATION_BROADCASTING_SERVICE_ALTITUDE_UPDATE_INTERVAL";
        owner.saveInterval(newValue, interval, prefKey);
        return true;
    }
}
