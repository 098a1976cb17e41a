package net.talvezo.aw.intent_conn;

import net.talvezo.messaging.core.SendCallback;

/***
 *
 * Receives the result of a start-activity request; the result is ignored.
 *
 */
class StartActivityCallback implements SendCallback {
    /**
     * Keeps its helper, but both the success flag and the data of the result are ignored.
     */
    final ConnectionHelper owner;

    StartActivityCallback(ConnectionHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success,Object data) {

    }
}
