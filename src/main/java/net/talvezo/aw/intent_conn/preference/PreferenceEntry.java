package net.talvezo.aw.intent_conn.preference;

import android.content.Context;

/**
 * One extra preference a face offers, stored on the watch under keyPrefix + key + "_value". It
 * describes itself to the phone as a list: the values stored, and the names shown for them.
 */
public class PreferenceEntry {
	private final String key;
	private final int titleId;
	private final int summaryId;
	private final String defaultValue;
	private final String[] values;
	private final int dispNamesId;

	/**
	 * The title and summary are string resources, the display names a string-array resource
	 * with one name for each value.
	 */
	public PreferenceEntry(String key, int titleId, int summaryId, String defaultValue,
			String[] values, int dispNamesId) {
		this.key = key;
		this.titleId = titleId;
		this.summaryId = summaryId;
		this.defaultValue = defaultValue;
		this.values = values;
		this.dispNamesId = dispNamesId;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Writes the descriptor that ExtraPreference.load reads: key___key, ___title, ___summary,
	 * ___defaultValue and the repeated ___values and ___dispNames.
	 */
	public void write(Context context, PreferenceStore store) {
		// For key "peek" the entries are "peek___key", "peek___title", "peek___summary",
		// "peek___defaultValue", then repeated "peek___values" and "peek___dispNames".
		String prefix = key + "___";
		store.put(prefix + "key", key);
		// getString throws Resources.NotFoundException if titleId or summaryId is not a string
		// resource.
		store.put(prefix + "title", context.getString(titleId));
		store.put(prefix + "summary", context.getString(summaryId));
		store.put(prefix + "defaultValue", defaultValue);
		// One put per value, in array order, so the i-th value pairs with the i-th display name.
		// Both loops must keep that order.
		for (String value : values) {
			store.put(prefix + "values", value);
		}
		for (String name : context.getResources().getStringArray(dispNamesId)) {
			store.put(prefix + "dispNames", name);
		}
	}
}
