package net.talvezo.aw.watchface;

import android.preference.Preference;

class ShowSettingsClickListener implements Preference.OnPreferenceClickListener {
    final WatchFacePreferenceActivity activity;
    ShowSettingsClickListener(WatchFacePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Despite the class name, this click runs the activity's rate-app action.
        activity.rateApp();
        return true;
    }
}
