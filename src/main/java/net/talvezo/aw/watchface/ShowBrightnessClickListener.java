package net.talvezo.aw.watchface;

import android.preference.Preference;

class ShowBrightnessClickListener implements Preference.OnPreferenceClickListener{
    final WatchFacePreferenceActivity activity;
    ShowBrightnessClickListener(WatchFacePreferenceActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Sends the show-brightness intent over the activity's connection; nothing changes
        // locally.
        activity.connection.send(SystemIntents.showBrightnessIntent());
        return true;
    }
}
