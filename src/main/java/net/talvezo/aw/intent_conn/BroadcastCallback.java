/*
 * Send callback attached to broadcast sends; its onResult takes no action on success or on
 * failure.
 */
package net.talvezo.aw.intent_conn;

import net.talvezo.messaging.core.SendCallback;

class BroadcastCallback implements SendCallback {
    final ConnectionHelper owner;
    
    BroadcastCallback(final ConnectionHelper helper) {
        owner = helper;
    }
    
    @Override
    public void onResult(boolean success, Object data) {
    }
    
}
