/*
 * Parses the chosen ambient peek mode as a decimal integer, e.g. "1" to 1, stores it in the
 * activity's condition and sends the whole condition over the activity's connection.
 */
package net.talvezo.aw.watchface;

import android.preference.Preference;

class AmbientPeekModeListener implements Preference.OnPreferenceChangeListener {
    final WatchFacePreferenceActivity activity;

    AmbientPeekModeListener(WatchFacePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        int mode = Integer.parseInt((String) newValue);
        activity.condition.cardAmbientPeekMode = mode;
        activity.sendCondition();
        return true;
    }
}
