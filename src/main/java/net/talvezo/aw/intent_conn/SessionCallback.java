/*
 * Reads the listener and intent encoder from the owning dispatcher on every call, so a listener
 * changed on the dispatcher applies to the next event. While that listener is null, each event is
 * skipped.
 */
package net.talvezo.aw.intent_conn;

import android.content.Intent;

import net.talvezo.messaging.core.Message;
import net.talvezo.messaging.core.MessageListener;
import net.talvezo.messaging.core.MessageType;
import net.talvezo.messaging.core.TextMessage;

/**
 * Decodes text messages from the peer into intents and forwards them, together
 * with connection state changes, to the session's listener.
 * 
 */
class SessionCallback implements MessageListener {
	final ConnectionDispatcher owner;

	SessionCallback(ConnectionDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public void onConnectionEstablished() {
		if (owner.listener != null)
			owner.listener.onConnectionEstablished();
	}

	@Override
	public void onMessage(Message message) {
		MessageType typeEnum = message.getType();
		// Only text messages are handled; messages of any other type are ignored.
		if (MessageType.TEXT == typeEnum) {
			TextMessage textMessage = (TextMessage) message;
			String command = textMessage.getCommand();
			// The cast throws ClassCastException if the payload is not a String.
			String content = (String) textMessage.getPayload();
			// The command picks the target: this command maps to BROADCAST, the start-activity
			// command maps to START_ACTIVITY, and any other command is ignored.
			if ("NET.TALVEZO.INTENT_CONN.SEND_BROADCAST"
					.equals(command)) {
				// The listener is checked before decoding, so nothing is parsed when no listener
				// would receive it.
				if (owner.listener != null) {
					Intent intent = owner.encoder.parseIntent(content);
					owner.listener.onIntent(IntentTarget.BROADCAST, intent);
				}
			} else if ("NET.TALVEZO.INTENT_CONN.START_ACTIVITY"
					.equals(command)) {
				if (owner.listener != null) {
					Intent intent = owner.encoder.parseIntent(content);
					owner.listener.onIntent(IntentTarget.START_ACTIVITY, intent);
				}
			}
		}
	}

	@Override
	public void onConnectionLost() {
		if (owner.listener != null)
			owner.listener.onConnectionLost();
	}
}
