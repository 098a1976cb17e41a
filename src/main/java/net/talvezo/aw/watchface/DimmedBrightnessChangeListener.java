/*
 * When the dimmed-mode brightness changes, stores the new value in the activity's shared
 * condition, shows it in the preference summary and sends the condition on.
 */
package net.talvezo.aw.watchface;

import android.preference.Preference;

import net.talvezo.aw.watchface.ma48.R;

class DimmedBrightnessChangeListener implements Preference.OnPreferenceChangeListener {
    final WatchFacePreferenceActivity activity;
    DimmedBrightnessChangeListener(WatchFacePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast expects the preference to supply an Integer; any other type throws
        // ClassCastException.
        activity.condition.brightnessOfDimmedMode = (Integer) newValue;
        activity.dimmedModeBrightnessPref.setSummary(activity.stringFormatter.getString(R.string.preference_wear_watch_face_dimmed_mode_brightness_summary,newValue));
        activity.sendCondition();
        return true;
    }
}
