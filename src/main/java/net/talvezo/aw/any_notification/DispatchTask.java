/*
 * Runnable that runs the dispatcher's blocking sendAndWait on the thread that executes it, which
 * lets dispatchAsync return at once.
 */
package net.talvezo.aw.any_notification;

import android.content.Intent;

class DispatchTask implements Runnable {
	final IntentDispatcher dispatcher;
	final Intent intent;

	DispatchTask(IntentDispatcher dispatcher, Intent intent) {
		this.dispatcher = dispatcher;
		this.intent = intent;
	}

	@Override
	public void run() {
		dispatcher.sendAndWait(intent);
	}
}
