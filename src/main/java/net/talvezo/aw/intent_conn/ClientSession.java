/*
 * Message listener that forwards connection events to the dispatcher's current listener. It also
 * turns text messages carrying either intent command into Intents, which the dispatcher's
 * serializer decodes and which are tagged as broadcast or activity start.
 */
package net.talvezo.aw.intent_conn;

import android.content.Intent;

import net.talvezo.messaging.core.Message;
import net.talvezo.messaging.core.MessageListener;
import net.talvezo.messaging.core.MessageType;
import net.talvezo.messaging.core.TextMessage;

class ClientSession implements MessageListener {
    final ConnectionDispatcher dispatcher;

    ClientSession(final ConnectionDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onConnectionLost() {
        // The listener is read at each event, so events that arrive before one is set are dropped.
        if (null != dispatcher.listener)
            dispatcher.listener.onConnectionLost();
    }

    @Override
    public void onMessage(Message message) {
        MessageType type = message.getType();
        // Non-text messages and unknown commands are ignored.
        if (MessageType.TEXT == type) {
            TextMessage data = (TextMessage) message;
            String cmd = data.getCommand();
            // A non-String payload throws ClassCastException here, before any command is checked.
            String text = (String) data.getPayload();
            if ("NET.TALVEZO.INTENT_CONN.SEND_BROADCAST".equals(cmd)) {
                if (null != dispatcher.listener) {
                    // Decoding happens only when a listener exists.
                    Intent intent = dispatcher.encoder.parseIntent(text);
                    // The payload is expected to be a String encoded by IntentSerializer.
                    dispatcher.listener.onIntent(IntentTarget.BROADCAST, intent);
                }
            } else if ("NET.TALVEZO.INTENT_CONN.START_ACTIVITY".equals(cmd)) {
                if (null != dispatcher.listener) {
                    Intent intent = dispatcher.encoder.parseIntent(text);
                    dispatcher.listener.onIntent(IntentTarget.START_ACTIVITY, intent);
                }
            }
        }
    }

    @Override
    public void onConnectionEstablished() {
        if (null != dispatcher.listener)
            dispatcher.listener.onConnectionEstablished();
    }
}
