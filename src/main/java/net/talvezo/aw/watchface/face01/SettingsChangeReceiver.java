/*
 * Reloads the activity's settings from the store when a settings broadcast for this package
 * arrives.
 */
package net.talvezo.aw.watchface.face01;

import android.content.Context;

/**
 * Reloads the stored settings into the activity and applies what changed.
 */
class SettingsChangeReceiver extends SettingsReceiver {
    private final WatchFaceSettingsActivity activity;

    SettingsChangeReceiver(final WatchFaceSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSettingsChanged(final Context context) {
        // Shifted before loading, so the previous settings stay in oldSettings beside the new
        // ones.
        activity.oldSettings = activity.newSettings;
        activity.newSettings = activity.store.loadExchange();
        activity.applySettings(false);
    }
}
