/*
 * Message endpoint that hands each incoming message to its own dispatcher's session, registering
 * itself as listener first so decoded intents and connection events reach this subclass.
 */
package net.talvezo.aw.intent_conn;

import net.talvezo.messaging.core.Message;
import net.talvezo.messaging.core.MessageEndpoint;

public abstract class BaseIntentActivity extends MessageEndpoint implements IntentConnListener {
    private static final String TAG = BaseIntentActivity.class.getSimpleName();
    
    private final ConnectionDispatcher dispatcher = new ConnectionDispatcher();
    
    @Override
    public void onMessage(final Message message) {
        dispatcher.setListener(this);
        dispatcher.getCallback().onMessage(message);
    }

}
