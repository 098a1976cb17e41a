/*
 * Copies the new brightness into the activity's condition and rewrites the preference summary with
 * the value formatted into a string resource, e.g. 40 fills the resource's placeholder. It then
 * sends the whole condition. The value must arrive as an Integer for the cast to succeed.
 */
package net.talvezo.aw.watchface;

import android.preference.Preference;

import net.talvezo.aw.watchface.ma48.R;

class BrightnessListener implements Preference.OnPreferenceChangeListener {
    final WatchFacePreferenceActivity activity;

    BrightnessListener(WatchFacePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        {
            activity.condition.brightness = (Integer) newValue;
            activity.brightnessPref.setSummary(activity.stringFormatter.getString(
                            R.string.preference_wear_watch_face_brightness_summary,
                            newValue)
            );
            activity.sendCondition();
        }
        return true;
    }
}
