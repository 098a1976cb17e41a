/*
 * Process-wide holder of the four per-clock time zone settings, each stored under its
 * string-resource key and seeded with "UTC" when absent. getInstance builds them lazily on the
 * first call, and getPref maps a key resource id back to its setting.
 */
package net.talvezo.timezone_util;

import android.content.Context;

import net.talvezo.aw.watchface.ma48.R;

public class ClockPrefs {
	private static ClockPrefs instance = new ClockPrefs();
	public PrefStringSetting clock01;
	public PrefStringSetting clock02;
	public PrefStringSetting clock03;
	public PrefStringSetting clock04;
	private Context context = null;
	
	private ClockPrefs() {
	}
	
	public static ClockPrefs getInstance(Context context) {
		instance.init(context);
		return instance;
	}

	public PrefStringSetting getPref(int i) {
		PrefStringSetting p=null;
		switch(i) {
		case R.string.preference_key_clock01_timezone: p = clock01; break;
		case R.string.preference_key_clock02_timezone: p = clock02; break;
		case R.string.preference_key_clock03_timezone: p = clock03; break;
		case R.string.preference_key_clock04_timezone: p = clock04; break;
		// Ids other than the four clock keys yield null.
		default: break;
		}
		return p;
	}

	public void init(Context context) {
		// Only the first context is kept; later calls reuse the settings built from it and ignore
		// their argument.
		if (this.context == null) {
			this.context = context;
			clock01 = new PrefStringSetting(context, R.string.preference_key_clock01_timezone, "UTC");
			clock02 = new PrefStringSetting(context, R.string.preference_key_clock02_timezone, "UTC");
			clock03 = new PrefStringSetting(context, R.string.preference_key_clock03_timezone, "UTC");
			clock04 = new PrefStringSetting(context, R.string.preference_key_clock04_timezone, "UTC");
		}
	}
	
}
