package net.talvezo.aw.intent_conn;

/**
 * Defines how a received {@link android.content.Intent} should be
 * dispatched.
 * 
 */
public enum IntentTarget {
	/**
	 * Send the received intent using Context.sendBroadcast()
	 */
	BROADCAST,
	/**
	 * Send the intent using Context.startActivity()
	 */
	START_ACTIVITY,
	/**
	 * Do nothing with the intent
	 */
	UNKNOWN;

}
