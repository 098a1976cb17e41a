/*
 * Click handler that opens the zone selector for the second clock, passing its preference key
 * resource id as the request code; returning true marks the click as handled.
 */
package net.talvezo.timezone_util;

import android.preference.Preference;

import net.talvezo.aw.watchface.ma48.R;

class Clock02ClickListener implements Preference.OnPreferenceClickListener {
	final TimeZoneSettings settings;

	Clock02ClickListener(TimeZoneSettings timeZoneSettings) {
		this.settings = timeZoneSettings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		this.settings.startTimeZoneSelector(R.string.preference_key_clock02_timezone);
		return true;
	}
}
