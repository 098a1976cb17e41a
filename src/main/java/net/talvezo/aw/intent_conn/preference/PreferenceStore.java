/*
 * Keeps an insertion-ordered map from each key to a list of strings and booleans, and converts it
 * to and from a flat "key=value," text form. put appends to the key's list, so a key can appear
 * several times in the text. parse rebuilds the map from such text and turns "true" and "false"
 * back into booleans. Readers get every value as text.
 */
package net.talvezo.aw.intent_conn.preference;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PreferenceStore {

	/**
	 * Prefix of the keys under which the watch keeps these values in its own preferences.
	 */
	private static final String KEY_PREFIX = "android_wear_wface_extra_prop_";

	/**
	 * Each value is a List of String or Boolean, and keys keep the order in which they were first
	 * added.
	 */
	private final Map entries = new LinkedHashMap();

	/**
	 * Writes each value as "key=value," with a trailing comma. For a mapped to ["x", true], the
	 * result is "a=x,a=true,". A key with an empty list writes nothing.
	 */
	public String serialize() {
		StringBuilder sb = new StringBuilder();
		for (Object key : entries.keySet()) {
			for (Object value : (List) entries.get(key)) {
				if (value instanceof String) {
					String v = (String) value;
					sb.append(key).append("=").append(v);
				} else if (value instanceof Boolean) {
					String v = Boolean.toString((Boolean) value);
					sb.append(key).append("=").append(v);
				}

				sb.append(",");
			}
		}
		return sb.toString();
	}

	public List keysWithPrefix(String prefix) {
		Set keys = entries.keySet();
		List values = new ArrayList();
		for (Object k : keys) {
			if (k.toString().startsWith(prefix)) {
				values.add(k);
			}
		}
		return values;
	}

	public PreferenceStore put(String key, String value) {
		// The separator characters would break the text form when it is parsed back.
		if (value.contains(",") || value.contains("=")) {
			throw new RuntimeException("Cannot use the char , =");
		}

		if (!entries.containsKey(key)) {
			entries.put(key, new ArrayList());
		}

		((List) entries.get(key)).add(value);
		return this;
	}

	public PreferenceStore putBoolean(String key, boolean value) {
		if (!entries.containsKey(key)) {
			entries.put(key, new ArrayList());
		}

		((List) entries.get(key)).add(Boolean.valueOf(value));
		return this;
	}

	/**
	 * Null or empty text leaves the current entries untouched; any other text replaces all of
	 * them.
	 */
	public void parse(String content) {
		if (content == null)
			return;
		if ("".equals(content))
			return;

		entries.clear();
		// For "a=x,a=true," split drops the trailing empty piece, leaving a mapped to ["x", true].
		for (String entry : content.split(",")) {
			String[] pair = entry.split("=");
			String k = pair[0];
			// an empty value is serialized as "key=" and splits into one part
			String v = pair.length > 1 ? pair[1] : "";

			if (v != null && (v.equals("true") || v.equals("false"))) {
				putBoolean(k, Boolean.parseBoolean(v));
			} else {
				put(k, v);
			}
		}
	}

	/**
	 * The key stays, holding an empty list. getString then returns null for it, and serialize
	 * writes nothing for it.
	 */
	public PreferenceStore remove(String key) {
		if (!entries.containsKey(key)) {
			entries.put(key, new ArrayList());
		}
		((List) entries.get(key)).clear();
		return this;
	}

	public void clear() {
		entries.clear();
	}

	public String keyPrefix() {
		return KEY_PREFIX;
	}

	/**
	 * Calls the listener once, right away, with this store; the listener is not kept for later
	 * changes.
	 */
	public void addListener(PreferenceStoreListener listener) {
		listener.onStoreChanged(this);
	}

	public List getStrings(String key) {
		List l = (List) entries.get(key);

		if (l != null) {
			List values = new ArrayList();
			// parse keeps "true" and "false" as Booleans; they are read back as their text
			for (Object s : l) {
				values.add(String.valueOf(s));
			}
			return values;
		} else {
			return null;
		}
	}

	public String getString(String key) {
		if (!entries.containsKey(key)) {
			return null;
		}
		List l = (List) entries.get(key);
		// Only the first value is returned. An absent key or an empty list gives null.
		return l.size() > 0 ? String.valueOf(l.get(0)) : null;
	}

	@Override
	public String toString() {
		return serialize();
	}

}
