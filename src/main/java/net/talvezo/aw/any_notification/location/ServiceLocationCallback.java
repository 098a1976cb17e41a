/*
 * Stores each new location in the service's preferences and then asks the service to notify. A
 * status change only updates the stored status flag.
 */
package net.talvezo.aw.any_notification.location;

import android.content.SharedPreferences;

import java.util.Date;

class ServiceLocationCallback implements LocationCallback {
	final AwLocationBroadcastingService service;

	ServiceLocationCallback(AwLocationBroadcastingService service) {
		this.service = service;
	}

	@Override
	public void onLocation(LocationSnapshot location) {
		// A null snapshot is ignored and nothing is written.
		if (location == null) {
			return;
		} else {
			if (service.debug) {
				service.log("#onLocationUpdated location=" + location);
			}
			// 住所名を取得する
			String addressName = service.getAddressName(location);
			final SharedPreferences.Editor editor = service.prefs.edit();
			// These keys are the ones LocationPrefs reads back. Coordinates are stored as text, so
			// 35.1 becomes "35.1".
			editor.putString("LOCATION_PREF_KEY_LOCATION_NAME", addressName);
			editor.putString("LOCATION_PREF_KEY_LATITUDE", "" + location.latitude);
			editor.putString("LOCATION_PREF_KEY_LONGITUDE", "" + location.longitude);
			// The update time is the current clock time, not the time of the fix.
			editor.putLong("LOCATION_PREF_KEY_UPDATE_DATE", new Date().getTime());
			editor.putBoolean("LOCATION_PREF_KEY_LOCATION_STATUS", true);
			// commit writes synchronously before notifyOnNotification is called.
			editor.commit();
			service.notifyOnNotification(location, addressName);
		}
	}

	@Override
	public void onLocationStatus(boolean isEnabled) {
		SharedPreferences.Editor editor = service.prefs.edit();
		editor.putBoolean("LOCATION_PREF_KEY_LOCATION_STATUS", isEnabled);
		editor.commit();
	}
}
