/*
 * Describes one extra preference whose fields are filled from a PreferenceStore. load reads every
 * store key that begins with the given key plus a three-underscore separator, then matches the
 * remaining suffix to a field name. For example, with key "color", the store key "color___title"
 * sets the title. values and dispNames are read as string arrays.
 */
package net.talvezo.aw.intent_conn.preference;

import java.util.Arrays;
import java.util.List;

public class ExtraPreference {
	private String keyPrefix;
	private String key;
	private String title;
	private String summary;
	private String defaultValue;
	private String[] values;
	private String[] dispNames;
	private int currentDispIndex = 0;
	private int currentValueIndex = 0;
	private int[] windows = null;

	public ExtraPreference(String key) {

		this.keyPrefix = key + "___";
		this.key = key;
	}

	/**
	 * Keeps the last (length minus prefix length) characters. For "color___title" with prefix
	 * "color___" (8 chars), 13 minus 8 keeps the last 5: "title".
	 */
	private String stripKeyPrefix(String k) {
		return lastChars(k, k.length() - keyPrefix.length());
	}

	/**
	 * Returns the whole string when n is not below its length, and an empty string for null.
	 */
	private String lastChars(String k, int n) {
		if (k != null) {
			int len = k.length();
			return n < len ? k.substring(len - n, len) : k;
		} else {
			return "";
		}
	}

	public String getKey() {
		return key;
	}

	public void load(PreferenceStore store) {

		for (String k : (List<String>) store.keysWithPrefix(keyPrefix)) {
			// A "key" entry replaces the constructor's key, but keyPrefix still holds the value
			// built from the original key.
			if (stripKeyPrefix(k).equals("key"))
				this.key = store.getString(k);
			if (stripKeyPrefix(k).equals("title"))
				this.title = store.getString(k);
			if (stripKeyPrefix(k).equals("summary"))
				this.summary = store.getString(k);
			if (stripKeyPrefix(k).equals("defaultValue"))
				this.defaultValue = store.getString(k);
			// Booleans held in the store come back here as "true" or "false" text through
			// getStrings.
			if (stripKeyPrefix(k).equals("values"))
				this.values = (String[]) store.getStrings(k).toArray(new String[0]);
			if (stripKeyPrefix(k).equals("dispNames"))
				this.dispNames = (String[]) store.getStrings(k).toArray(new String[0]);
		}

	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public String[] getValues() {
		return values;
	}

	public String[] getDispNames() {
		return dispNames;
	}

	@Override
	public String toString() {
		return "ExtraPreference [key=" + key + ", title=" + title
				+ ", summary=" + summary + ", defaultValue=" + defaultValue
				+ ", values=" + Arrays.toString(values) + ", dispNames="
				+ Arrays.toString(dispNames) + "]";
	}

}
