/*
 * Sends one intent through a new intent connection and reports the outcome to an optional
 * listener. dispatchAsync starts a thread running sendAndWait, which connects with a
 * DispatchCallback and then sleeps five seconds while the callback broadcasts and sets the shared
 * volatile finished flag. If the flag is still unset afterwards, false is reported, and the
 * connection is always disconnected.
 */
package net.talvezo.aw.any_notification;

import android.content.Context;
import android.content.Intent;

import net.talvezo.aw.intent_conn.IntentConnManager;

public class IntentDispatcher {

	private static final String TAG = IntentDispatcher.class.getSimpleName();
	ResultListener listener;
	private Context context;
	volatile boolean finished = false;

	public IntentDispatcher(Context context) {
		super();
		this.context = context;
	}

	final IntentDispatcher sendAndWait(Intent i) {
		finished = false;
		IntentConnManager connection = new IntentConnManager(context);
		connection.connect(new DispatchCallback(this,i,connection));
		try {
			Thread.sleep(5000l);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// A late connection, after the five seconds, finds the dispatcher already reported false
		// and disconnecting.
		if (listener != null && !finished) {
			listener.onResult(finished);
		}

		connection.disconnect();
		return this;

	}

	public IntentDispatcher dispatchAsync(Intent i) {
		new Thread(new DispatchTask(this, i)).start();
		return this;
	}

	
	public void setListener(ResultListener listener) {
		this.listener = listener;
	}

}
