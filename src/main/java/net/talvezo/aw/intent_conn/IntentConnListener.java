package net.talvezo.aw.intent_conn;

import android.content.Intent;

/***
 * Called when an intent arrives from the peer device or when the connection
 * state with the peer device changes.
 *
 */
public interface IntentConnListener {

    /**
     * target tells how the received intent is to be dispatched.
     */
    public void onIntent(IntentTarget target, Intent intent);

    public void onConnectionLost();

    public void onConnectionEstablished();
}
