/*
 * Holds at most one helper connection to the peer and sends broadcasts and activity starts over
 * it, reporting whether each was sent. connect must come first. Sends return false until the
 * helper reports itself connected.
 */
package net.talvezo.aw.intent_conn;

import android.content.Context;
import android.content.Intent;

public class IntentConnManager {

	private static final String TAG = IntentConnManager.class.getSimpleName();

	private Context context;
	private ConnectionHelper connection;
	private IntentConnListener listener = new NoOpListener(this);

	public IntentConnManager(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void setListener(IntentConnListener listener) {
		this.listener = listener;
	}

	public boolean sendBroadcast(Intent intent) {
		boolean sent = false;
		if (connection != null && connection.isConnected()) {
			connection.sendBroadcast(intent);
			sent = true;
		}
		return sent;
	}

	public void disconnect() {
		if (connection != null) {
			connection.disconnect();
			connection = null;
			// Along with the connection, the listener is cleared to null.
			setListener(null);
		}
	}

	/**
	 * The listener field changes on every call. It reaches the helper only when a new connection
	 * is created, so a repeat call while connected leaves the helper with the earlier listener.
	 */
	public void connect(IntentConnListener listener) {
		setListener(listener);
		if (connection == null) {
			connection = new ConnectionHelper(getContext());
			connection.setListener(this.listener);
			connection.connect();
		}
	}

	public boolean startActivity(Intent intent) {
		boolean sent = false;
		if (connection != null && connection.isConnected()) {
			connection.startActivity(intent);
			sent = true;
		}
		return sent;
	}

}
