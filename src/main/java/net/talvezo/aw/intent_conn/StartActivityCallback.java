package net.talvezo.aw.intent_conn;

import net.talvezo.comm.messaging.ResultCallback;

/***
 *
 * Receives the result of a start-activity request; the result is ignored.
 *
 */
class StartActivityCallback implements ResultCallback {
    final ConnectionHelper owner;

    StartActivityCallback(ConnectionHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success,Object data) {

    }
}
