package net.talvezo.aw.watchface.face01;

import android.view.WindowManager;

/**
 * Ends a screen-on time: the activity posts it timeoutSeconds after setting the keep-screen-on
 * flag, and it clears the flag.
 */
class ScreenOnTimeoutTask implements Runnable {
    private final WatchFaceSettingsActivity activity;

    ScreenOnTimeoutTask(final WatchFaceSettingsActivity activity, final int timeoutSeconds) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The task has run, so the activity's reference to it is dropped here.
        activity.hideFlagTask = null;
    }
}
