package net.talvezo.aw.intent_conn.preference;

/**
 * Hears the values of a PreferenceStore: once when added, then after each put, remove or clear.
 */
public interface PreferenceStoreListener {

	/**
	 * Receives the whole store, not the key that changed.
	 */
	public void onStoreChanged(PreferenceStore store);
}
