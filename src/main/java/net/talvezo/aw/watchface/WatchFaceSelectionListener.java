/*
 * Stores the chosen face type, one of the values split from the condition's comma-separated entry
 * values, into the activity's condition. It then sends the condition over the connection.
 */
package net.talvezo.aw.watchface;

import android.preference.Preference;

class WatchFaceSelectionListener implements Preference.OnPreferenceChangeListener {
    final WatchFacePreferenceActivity activity;

    WatchFaceSelectionListener(WatchFacePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String faceType = (String)newValue;
        activity.condition.faceType = faceType;
        activity.sendCondition();
        return true;
    }
}
