package net.talvezo.aw.watchface;

import android.preference.Preference;

/**
 * Opens the face chooser on the watch; the result is not reported back here.
 */
class WatchFaceChooserClickListener implements Preference.OnPreferenceClickListener{
    final WatchFacePreferenceActivity activity;
    WatchFaceChooserClickListener(WatchFacePreferenceActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Starts the watch face chooser on the watch over the activity's connection; nothing
        // changes locally.
        activity.connection.startActivity(SystemIntents.watchFaceChooserIntent());
        return true;
    }
}
