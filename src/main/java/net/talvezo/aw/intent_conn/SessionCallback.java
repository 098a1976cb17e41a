package net.talvezo.aw.intent_conn;

import android.content.Intent;

import net.talvezo.comm.messaging.ConnectionCallback;
import net.talvezo.comm.messaging.Message;
import net.talvezo.comm.messaging.MessageType;
import net.talvezo.comm.messaging.TextMessage;

/**
 * Decodes text messages from the peer into intents and forwards them, together
 * with connection state changes, to the session's listener.
 * 
 */
class SessionCallback implements ConnectionCallback {
	final ClientSession owner;

	SessionCallback(ClientSession owner) {
		this.owner = owner;
	}

	@Override
	public void onConnected() {
		if (owner.listener != null)
			owner.listener.onConnectionEstablished();
	}

	@Override
	public void onMessage(Message message) {
		MessageType typeEnum = message.getType();
		if (MessageType.TEXT == typeEnum) {
			TextMessage stringmesage = (TextMessage) message;
			String hangoutMessage = stringmesage.getPath();
			String content = (String) stringmesage.getContent();
			if ("NET.TALVEZO.INTENT_CONN.SEND_BROADCAST"
					.equals(hangoutMessage)) {
				if (owner.listener != null) {
					Intent intent = owner.serializer.parseIntent(content);
					owner.listener.onIntent(IntentTarget.BROADCAST, intent);
				}
			} else if ("NET.TALVEZO.INTENT_CONN.START_ACTIVITY"
					.equals(hangoutMessage)) {
				if (owner.listener != null) {
					Intent intent = owner.serializer.parseIntent(content);
					owner.listener.onIntent(IntentTarget.START_ACTIVITY, intent);
				}
			}
		}
	}

	@Override
	public void onDisconnected() {
		if (owner.listener != null)
			owner.listener.onConnectionLost();
	}
}
