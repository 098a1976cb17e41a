/*
 * Drives the time zone section of a watch face preference screen. setupPreferences must run first:
 * it creates clockPrefs and localZones, which the other methods use, attaches a click listener to
 * each of the four clock preferences, hides the clocks the manifest metadata does not enable, and
 * fills in their summaries. A click starts the selector activity with the clock's key resource id
 * as the request code. onActivityResult stores a changed zone id, copies it into the activity's
 * shared WatchFaceExchange, refreshes the summaries and sends the condition. loadSettings writes
 * zone ids from an incoming condition into preferences.
 */
package net.talvezo.timezone_util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import java.util.Locale;

import net.talvezo.aw.watchface.WatchFacePreferenceActivity;
import net.talvezo.aw.watchface.exchange.WatchFaceExchange;
import net.talvezo.aw.watchface.ma48.R;
import net.talvezo.timezone_util.zones.LocalZoneRegistry;
import net.talvezo.timezone_util.zones.ZoneInfo;
import net.talvezo.timezone_util.ui.TimeZoneSelectorActivity;

public class TimeZoneSettings {
	/**
	 * The host screen; it supplies the preferences, resources and metadata, plus the
	 * returningFromSettings flag and the condition object it shares with this class.
	 */
	private WatchFacePreferenceActivity activity;

	private Preference clock01Preference;
	private Preference clock02Preference;
	private Preference clock03Preference;
	private Preference clock04Preference;

	/**
	 * Assigned in setupPreferences; null until then.
	 */
	private ClockPrefs clockPrefs;

	private LocalZoneRegistry localZones;

	public TimeZoneSettings(WatchFacePreferenceActivity a) {
		activity = a;
	}

	/**
	 * requestCode is the clock's key resource id. It selects the current value to pass to the
	 * selector and comes back unchanged in onActivityResult.
	 */
	void startTimeZoneSelector(int requestCode) {
		Intent tzSelectorIntent = new Intent(activity, TimeZoneSelectorActivity.class);
		try {
			tzSelectorIntent.putExtra("CURRENT_TIME_ZONE_ID", clockPrefs.getPref(requestCode).getValue());
			// The flag is set before the launch and reset if the launch throws, so it stays true
			// only when the selector was actually started.
			activity.returningFromSettings = true;
			activity.startActivityForResult(tzSelectorIntent, requestCode);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			activity.returningFromSettings = false;
		}
	}

	/**
	 * Maps the exchange field names timeZoneId01 to timeZoneId04 onto the four settings and writes
	 * the id synchronously.
	 */
	private void saveTimeZone(String keyName, String timeZoneId) {
		PrefStringSetting p = null;
		if ("timeZoneId01".equals(keyName)) {
			p = clockPrefs.getPref(R.string.preference_key_clock01_timezone);
		} else if ("timeZoneId02".equals(keyName)) {
			p = clockPrefs.getPref(R.string.preference_key_clock02_timezone);
		} else if ("timeZoneId03".equals(keyName)) {
			p = clockPrefs.getPref(R.string.preference_key_clock03_timezone);
		} else if ("timeZoneId04".equals(keyName)) {
			p = clockPrefs.getPref(R.string.preference_key_clock04_timezone);
		}
		p.setValue(timeZoneId);
	}

	/**
	 * Reads a string from the application's manifest meta-data; it returns null when the package
	 * lookup throws or when the tag has no entry.
	 */
	private String readMetaData(String tag) {
		String ret = null;
		try {
			ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			Bundle aBundle = ai.metaData;
			ret = (String) aBundle.get(tag);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Matches only ja_JP or the language-only ja locale exactly; any other locale gets English
	 * names.
	 */
	private boolean isJapanese() {
		Locale locale = getLocale();
		boolean isJP = (locale.equals(Locale.JAPAN) || locale.equals(Locale.JAPANESE));
		return isJP;
	}

	private Locale getLocale() {
		Resources resources = getContext().getResources();
		Configuration configuration = resources.getConfiguration();
		Locale locale = configuration.locale;
		return locale;
	}

	private Context getContext() {
		return activity;
	}

	/**
	 * Joins the localized name and the offset label, e.g. "name UTC+9:00" for a zone nine hours
	 * ahead. An id that is missing from the registry gives an empty summary.
	 */
	public String formatTimeZone(String zoneId) {
		ZoneInfo info = localZones.getZone(zoneId);
		String name, summary;
		if (info != null) {
			if (isJapanese()) {
				name = info.nameJa;
			} else {
				name = info.nameEn;
			}
			summary = name + " " + info.diffFromGMT;
		} else {
			summary = "";
		}
		return summary;
	}

	/**
	 * Removing a preference from its category does not clear these fields, so hidden clocks still
	 * get their summaries set.
	 */
	public void updateSummaries() {
		if (clock01Preference != null) {
			clock01Preference.setSummary(formatTimeZone(clockPrefs.getPref(R.string.preference_key_clock01_timezone).getValue()));
		}
		if (clock02Preference != null) {
			clock02Preference.setSummary(formatTimeZone(clockPrefs.getPref(R.string.preference_key_clock02_timezone).getValue()));
		}
		if (clock03Preference != null) {
			clock03Preference.setSummary(formatTimeZone(clockPrefs.getPref(R.string.preference_key_clock03_timezone).getValue()));
		}
		if (clock04Preference != null) {
			clock04Preference.setSummary(formatTimeZone(clockPrefs.getPref(R.string.preference_key_clock04_timezone).getValue()));
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The shared exchange object; its zone fields are updated here and the whole object is
		// then sent.
		WatchFaceExchange condition = activity.condition;

		// Only results from the four selector launches are handled, because their request codes
		// are the key resource ids.
		if ((requestCode == R.string.preference_key_clock01_timezone || requestCode == R.string.preference_key_clock02_timezone || requestCode == R.string.preference_key_clock03_timezone || requestCode == R.string.preference_key_clock04_timezone)) {
			if (resultCode == Activity.RESULT_OK) {
				boolean newTzSelected = false;
				// The selector returns the chosen zone id under the TIME_ZONE_ID extra.
				String timeZoneId = data.getStringExtra("TIME_ZONE_ID");
				// Re-picking the current zone is ignored, so there is no save, no summary refresh
				// and no send.
				if (!clockPrefs.getPref(requestCode).getValue().equals(timeZoneId)) {
					newTzSelected = true;
				}

				if (newTzSelected) {
					if (requestCode == R.string.preference_key_clock01_timezone) {
						saveTimeZone("timeZoneId01", timeZoneId);
						condition.timeZoneId01 = timeZoneId;
					} else if (requestCode == R.string.preference_key_clock02_timezone) {
						saveTimeZone("timeZoneId02", timeZoneId);
						condition.timeZoneId02 = timeZoneId;
					} else if (requestCode == R.string.preference_key_clock03_timezone) {
						saveTimeZone("timeZoneId03", timeZoneId);
						condition.timeZoneId03 = timeZoneId;
					} else if (requestCode == R.string.preference_key_clock04_timezone) {
						saveTimeZone("timeZoneId04", timeZoneId);
						condition.timeZoneId04 = timeZoneId;
					}
					// Summaries are refreshed after the save, so they read the new value; the
					// updated condition is then sent.
					updateSummaries();
					activity.sendCondition();
				}
			}
		}
	}

	public void setupPreferences(PreferenceCategory timeZoneSettings) {
		// These two must be set before the lookups below and before any summary formatting.
		clockPrefs = ClockPrefs.getInstance(activity);
		// Built on each setup; it adds the device's current zone when the table lacks it, so
		// formatTimeZone can name that zone.
		localZones = new LocalZoneRegistry(activity);

		// Each preference is found by the same resource string that serves as its stored key.
		clock01Preference = activity.findPreference(activity.getText(R.string.preference_key_clock01_timezone));
		clock01Preference.setOnPreferenceClickListener(new Clock01ClickListener(this));

		clock02Preference = activity.findPreference(activity.getText(R.string.preference_key_clock02_timezone));
		clock02Preference.setOnPreferenceClickListener(new Clock02ClickListener(this));

		clock03Preference = activity.findPreference(activity.getText(R.string.preference_key_clock03_timezone));
		clock03Preference.setOnPreferenceClickListener(new Clock03ClickListener(this));

		clock04Preference = activity.findPreference(activity.getText(R.string.preference_key_clock04_timezone));
		clock04Preference.setOnPreferenceClickListener(new Clock04ClickListener(this));

		String FeatureMultiClock01 = readMetaData("net.talvezo.aw.watchface.feature.multi_timezone.01");
		String FeatureMultiClock02 = readMetaData("net.talvezo.aw.watchface.feature.multi_timezone.02");
		String FeatureMultiClock03 = readMetaData("net.talvezo.aw.watchface.feature.multi_timezone.03");
		String FeatureMultiClock04 = readMetaData("net.talvezo.aw.watchface.feature.multi_timezone.04");

		// The first enabled tag, checked from 01 to 04, decides how many clocks remain: 01 keeps
		// one, 02 two, 03 three, and 04 all four. For example, only .02 enabled removes clocks 3
		// and 4; with no tag enabled, all four are removed.
		if ("enabled".equals(FeatureMultiClock01)) {
			// remove unused preferences
			timeZoneSettings.removePreference(clock02Preference);
			timeZoneSettings.removePreference(clock03Preference);
			timeZoneSettings.removePreference(clock04Preference);
		} else if ("enabled".equals(FeatureMultiClock02)) {
			timeZoneSettings.removePreference(clock03Preference);
			timeZoneSettings.removePreference(clock04Preference);
		} else if ("enabled".equals(FeatureMultiClock03)) {
			timeZoneSettings.removePreference(clock04Preference);
		} else if(!"enabled".equals(FeatureMultiClock04)) {
			timeZoneSettings.removePreference(clock01Preference);
			timeZoneSettings.removePreference(clock02Preference);
			timeZoneSettings.removePreference(clock03Preference);
			timeZoneSettings.removePreference(clock04Preference);
		}

		updateSummaries();
	}

	/**
	 * Overwrites all four stored ids with the condition's values, then refreshes the summaries.
	 * setupPreferences must have run first so that clockPrefs exists.
	 */
	public void loadSettings(WatchFaceExchange condition) {
		saveTimeZone("timeZoneId01", condition.timeZoneId01);
		saveTimeZone("timeZoneId02", condition.timeZoneId02);
		saveTimeZone("timeZoneId03", condition.timeZoneId03);
		saveTimeZone("timeZoneId04", condition.timeZoneId04);
		updateSummaries();
	}

}
