/*
 * Copies the new color-mode brightness into the activity's condition and shows it in the summary
 * through a formatted string resource. It then sends the whole condition over the connection.
 * newValue must be an Integer for the cast to succeed, and returning true keeps the value stored.
 */
package net.talvezo.aw.watchface;

import android.preference.Preference;

import net.talvezo.aw.watchface.ma48.R;

class ColorModeBrightnessListener implements Preference.OnPreferenceChangeListener {
    final WatchFacePreferenceActivity activity;

    ColorModeBrightnessListener(WatchFacePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        {
            activity.condition.brightnessOfColorMode = (Integer) newValue;
            activity.colorModeBrightnessPref.setSummary(activity.stringFormatter.getString(
                            R.string.preference_wear_watch_face_color_mode_brightness_summary,
                            newValue)
            );
            activity.sendCondition();
        }
        return true;
    }
}
