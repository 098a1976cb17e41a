/*
 * Implements the listener with empty methods, giving a manager a non-null listener to start with;
 * every event is ignored.
 */
package net.talvezo.aw.intent_conn;

import android.content.Intent;

/**
 * A noop listener.
 * 
 */
class NoOpListener implements IntentConnListener {

	final IntentConnManager manager;

	NoOpListener(IntentConnManager manager) {
		this.manager = manager;
	}

	@Override
	public void onIntent(IntentTarget target,Intent intent) {
		
	}

	@Override
	public void onConnectionLost() {
		
	}

	@Override
	public void onConnectionEstablished() {
		
	}

}
