/*
 * Parses the selected card peek mode from its string value into the activity's condition and sends
 * the condition; a non-numeric value throws NumberFormatException.
 */
package net.talvezo.aw.watchface;

import android.preference.Preference;

class PeekModeListener implements Preference.OnPreferenceChangeListener {
    final WatchFacePreferenceActivity activity;
    PeekModeListener(WatchFacePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        activity.condition.cardPeekMode = Integer.parseInt((String) newValue);
        activity.sendCondition();
        return true;
    }
}
