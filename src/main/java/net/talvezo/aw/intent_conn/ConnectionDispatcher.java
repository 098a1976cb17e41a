package net.talvezo.aw.intent_conn;

import net.talvezo.codec.IntentCodec;
import net.talvezo.messaging.core.MessageListener;

public class ConnectionDispatcher {

    final IntentCodec encoder;
    StartActivityCallback listener;
    MessageListener callback;

    public ConnectionDispatcher() {
        encoder = new IntentCodec();
        // The session reads listener and encoder back from this dispatcher, so a listener set
        // later still takes effect.
        callback = new ClientSession(this);

    }

    public MessageListener getCallback() {
        return callback;
    }

    public void setListener(StartActivityCallback callback) {
        this.listener = callback;
    }

}
