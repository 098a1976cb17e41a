/*
 * Click handler that opens the zone selector for the third clock, passing its preference key
 * resource id as the request code; returning true marks the click as handled.
 */
package net.talvezo.timezone_util;

import android.preference.Preference;

import net.talvezo.aw.watchface.ma48.R;

class Clock03ClickListener implements Preference.OnPreferenceClickListener {
	final TimeZoneSettings settings;

	Clock03ClickListener(TimeZoneSettings timeZoneSettings) {
		this.settings = timeZoneSettings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		this.settings.startTimeZoneSelector(R.string.preference_key_clock03_timezone);
		return true;
	}
}
