/*
 * Once the intent connection is established, broadcasts the held intent over it, marks the owning
 * dispatcher finished and reports true to its listener; incoming intents and connection loss are
 * ignored.
 */
package net.talvezo.aw.any_notification;

import android.content.Intent;

import net.talvezo.aw.intent_conn.IntentConnListener;
import net.talvezo.aw.intent_conn.IntentConnManager;
import net.talvezo.aw.intent_conn.IntentTarget;

class DispatchCallback implements IntentConnListener {
	final IntentDispatcher dispatcher;
	final Intent intent;
	final IntentConnManager connection;

	DispatchCallback(IntentDispatcher dispatcher, Intent intent, IntentConnManager connection) {
		this.dispatcher = dispatcher;
		this.intent = intent;
		this.connection = connection;
	}

	@Override
	public void onIntent(IntentTarget target, Intent intent) {

	}

	@Override
	public void onConnectionLost() {

	}

	@Override
	public void onConnectionEstablished() {
		connection.sendBroadcast(intent);
		// The flag is set before the listener call so that sendAndWait, after its wait, sees it
		// and skips its own false report.
		dispatcher.finished = true;
		if (dispatcher.listener != null) {
			dispatcher.listener.onResult(dispatcher.finished);
		}

	}
}
