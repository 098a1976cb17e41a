/*
 * Parses the chosen screen lifetime in seconds from its string value into the activity's condition
 * and sends it; a value that is not an integer throws NumberFormatException.
 */
package net.talvezo.aw.watchface;

import android.preference.Preference;

class ScreenLifeTimeListener implements Preference.OnPreferenceChangeListener {
    final WatchFacePreferenceActivity activity;

    ScreenLifeTimeListener(WatchFacePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        activity.condition.screenLifeTimeSeconds = Integer.parseInt((String) newValue);
        activity.sendCondition();
        return true;
    }
}
