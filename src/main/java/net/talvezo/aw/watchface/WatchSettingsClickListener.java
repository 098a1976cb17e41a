package net.talvezo.aw.watchface;

import android.preference.Preference;

/**
 * Opens the settings on the watch; the result is not reported back here.
 */
class WatchSettingsClickListener implements Preference.OnPreferenceClickListener {
    final WatchFacePreferenceActivity activity;
    WatchSettingsClickListener(WatchFacePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Starts the settings on the watch over the connection; no local state changes.
        activity.connection.startActivity(SystemIntents.settingsIntent());
        return true;
    }
}
