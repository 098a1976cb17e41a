package net.talvezo.aw.intent_conn;

import net.talvezo.messaging.core.SendCallback;

class BroadcastCallback implements SendCallback {
    final ConnectionHelper this_helper;
    
    BroadcastCallback(final ConnectionHelper helper) {
        this_helper = helper;
    }
    
    @Override
    public void onResult(boolean flag, Object obj1) {
    }
    
}
