/*
 * Stores any string preference change in the condition's face settings under the preference key
 * plus "_value", replacing an earlier entry, then sends the condition.
 */
package net.talvezo.aw.watchface;

import android.preference.Preference;

class PreferenceValueChangeListener implements Preference.OnPreferenceChangeListener {

    final WatchFacePreferenceActivity activity;

    PreferenceValueChangeListener(WatchFacePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String str = (String) newValue;
        // For example, the key "hand_color" is stored as "hand_color_value".
        String key = preference.getKey() + "_value";
        activity.condition.faceSettings.remove(key);
        activity.condition.faceSettings.put(key, str);
        activity.sendCondition();
        return true;
    }
}
