package net.talvezo.aw.watchface;

import android.preference.Preference;

class ResetBrightnessClickListener implements Preference.OnPreferenceClickListener {
    final WatchFacePreferenceActivity activity;
    ResetBrightnessClickListener(WatchFacePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Sends the reset-brightness intent over the connection; no local state changes.
        activity.connection.send(SystemIntents.resetBrightnessIntent());
        return true;
    }
}
