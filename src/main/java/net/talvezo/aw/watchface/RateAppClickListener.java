/*
 * Click handler that asks the activity to rate the app and reports the click as handled.
 */
package net.talvezo.aw.watchface;

import android.preference.Preference;

class RateAppClickListener implements Preference.OnPreferenceClickListener {
    final WatchFacePreferenceActivity activity;
    RateAppClickListener(WatchFacePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.rateApp();
        return true;
    }
}
