/*
 * Wraps one string entry in the app's default SharedPreferences, with the entry's key being the
 * text of a string resource. The constructor writes the default only when no entry exists, so a
 * value saved earlier survives a new instance.
 */
package net.talvezo.timezone_util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

/**
 * 設定文字列の基本単位。
 */
public class PrefStringSetting {

	private final SharedPreferences preferences;
	private final int key;

	private final Resources resources;
	private final Context context;

	public String getValue() {
		return getPreference(key, null);
	}

	public void setValue(String newValue) {
		putPreference(key, newValue);
	}

	public PrefStringSetting(Context cxt, int resId, String defaultValue) {
		this.context = cxt;
		this.key = resId;
		this.preferences = PreferenceManager.getDefaultSharedPreferences(cxt);
		this.resources = cxt.getResources();

		// A stored value is kept even if it differs from the default; only a missing entry is
		// seeded.
		if(getValue() == null) {
			putPreference(resId, defaultValue);
		}
	}

	// The preference key is the string resource identified by resId
	private String getKey(int resId) {
		return getResourceString(resId);
	}

	private String getPreference(int resId, String defaultValue) {
		return preferences.getString(getKey(resId), defaultValue);
	}

	/**
	 * With no args, getString simply returns the resource text, which becomes the preference key.
	 */
	private String formatResource(int resId, Object... args) {
		return resources.getString(resId, args);
	}

	private String getResourceString(int resId) {
		return formatResource(resId);
	}

	private void putPreference(int resId, String value) {
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString(getKey(resId), value);
		// commit writes synchronously, so the value is stored before the constructor or setValue
		// returns.
		edit.commit();
	}

}
