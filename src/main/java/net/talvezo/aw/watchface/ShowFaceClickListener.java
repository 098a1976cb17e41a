package net.talvezo.aw.watchface;

import android.preference.Preference;

class ShowFaceClickListener implements Preference.OnPreferenceClickListener {
    final WatchFacePreferenceActivity activity;
    ShowFaceClickListener(WatchFacePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Despite the class name, this click uninstalls the app through the activity.
        activity.uninstallApp();
        return true;
    }
}
