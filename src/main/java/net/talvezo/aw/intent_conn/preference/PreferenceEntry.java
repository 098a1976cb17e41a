package net.talvezo.aw.intent_conn.preference;

/**
 * One extra preference a face offers, stored on the watch under keyPrefix + key + "_value".
 */
public class PreferenceEntry {
	private final String key;

	public PreferenceEntry(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
