/*
 * Parses the chosen card peek opacity mode as a decimal integer, e.g. "2" to 2, stores it in the
 * activity's condition and sends the whole condition over the connection.
 */
package net.talvezo.aw.watchface;

import android.preference.Preference;

class PeekOpacityModeListener implements Preference.OnPreferenceChangeListener {
    final WatchFacePreferenceActivity activity;

    PeekOpacityModeListener(WatchFacePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        int mode = Integer.parseInt((String) newValue);
        activity.condition.cardPeekOpacityMode = mode;
        activity.sendCondition();
        return true;
    }
}
