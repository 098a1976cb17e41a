/*
 * State shared with a ClientSession: the intent serializer, the current listener, and the session
 * callback, which is created once with a back-reference to this dispatcher.
 */
package net.talvezo.aw.intent_conn;

import net.talvezo.messaging.core.MessageListener;
import net.talvezo.parse.IntentSerializer;

public class ConnectionDispatcher {

    final IntentSerializer encoder;
    IntentConnListener listener;
    MessageListener callback;

    public ConnectionDispatcher() {
        encoder = new IntentSerializer();
        callback = new ClientSession(this);

    }

    public MessageListener getCallback() {
        return callback;
    }

    public void setListener(IntentConnListener callback) {
        this.listener = callback;
    }

}
