/*
 * Click handler that shows the activity's managed dialog with id 1 and reports the click as
 * handled.
 */
package net.talvezo.aw.watchface;

import android.preference.Preference;

class ShowDialogClickListener implements Preference.OnPreferenceClickListener {
    final WatchFacePreferenceActivity activity;
    ShowDialogClickListener(WatchFacePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference arg0) {
        activity.showDialog(1);
        return true;
    }
}
