/*
 * Connects the messaging endpoint to the intent connection. Each incoming message goes to a
 * dispatcher whose callback calls this class back as the listener. reply opens a short-lived
 * helper connection to send a single broadcast.
 */
package net.talvezo.aw.intent_conn;

import android.content.Intent;

import net.talvezo.messaging.core.Message;
import net.talvezo.messaging.core.MessageEndpoint;

public abstract class BaseIntentConnService extends MessageEndpoint implements
		IntentConnListener {

	private static final String TAG = BaseIntentConnService.class
			.getSimpleName();

	private final ConnectionDispatcher dispatcher = new ConnectionDispatcher();

	@Override
	public void onMessage(Message message) {
		// The listener is set again before each dispatch, so the callback reaches this service.
		dispatcher.setListener(this);
		dispatcher.getCallback().onMessage(message);
	}

	/**
	 * Sends the intent back to the peer device, where it is sent as a broadcast.
	 */
	public void reply(Intent intent) {
		// Each reply connects and disconnects on its own; no connection is kept between calls.
		ConnectionHelper helper = new DefaultConnectionHelper(this);
		helper.connect();
		helper.sendBroadcast(intent);
		helper.disconnect();
	}

}
