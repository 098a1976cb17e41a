/*
 * IntentDispatcher calls this with true once the intent is broadcast, or with false if five
 * seconds pass first.
 */
package net.talvezo.aw.any_notification;

public interface ResultListener {
	public void onResult(boolean ifFinished);
}
