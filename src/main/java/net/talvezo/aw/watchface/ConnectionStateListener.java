/*
 * Reacts to changes in the intent connection to the watch on behalf of the preference activity. A
 * lost connection shows the disconnected state, and a new connection asks for the watch face to be
 * downloaded. Incoming intents are ignored.
 */
package net.talvezo.aw.watchface;

import android.content.Intent;

import net.talvezo.aw.intent_conn.IntentConnListener;
import net.talvezo.aw.intent_conn.IntentTarget;

class ConnectionStateListener implements IntentConnListener {
    final WatchFacePreferenceActivity activity;
    ConnectionStateListener(WatchFacePreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIntent(IntentTarget target, Intent intent) {
    }

    @Override
    public void onConnectionLost() {
        WatchFacePreferenceActivity.log("#onConnectionLost");
        activity.showDisconnected();
    }

    @Override
    public void onConnectionEstablished() {
        WatchFacePreferenceActivity.log("#onConnectionEstablished");
        activity.requestWatchFaceDownload();
    }
}
