/*
 * Reads the last stored location name and coordinates from shared preferences and formats them as
 * display text, using app resources for the reason label.
 */
package net.talvezo.aw.any_notification.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

public class LocationPrefs {
	private final SharedPreferences sp;
	private final Resources resources;

	public LocationPrefs(Context context,final SharedPreferences sp) {
		super();
		this.sp = sp;
		this.resources = context.getResources();
	}

	public String getLocationName() {
		// A missing name gives "Unknown Place", and commas become spaces, so "A,B" reads "A B".
		return sp.getString("LOCATION_PREF_KEY_LOCATION_NAME", "Unknown Place").replaceAll(",", " ");
	}

	public String getLatitude() {
		return sp.getString("LOCATION_PREF_KEY_LATITUDE", null);
	}

	public String getLongitude() {
		return sp.getString("LOCATION_PREF_KEY_LONGITUDE", null);
	}

	public boolean isLocationUnknown() {
		// Only latitude is checked, so a stored longitude without a latitude still counts as
		// unknown.
		return getLatitude() == null;
	}

	public String getResourceString(int resId) {
		return resources.getString(resId);
	}

	public String describeLocation(int reasonResId) {
		String lon = getLongitude() == null ? "?" : getLongitude();
		String lat = getLatitude() == null ? "?" : getLatitude();
		// Example: name X, latitude 35.1 and no longitude give "X<br>\n(reason)=(35.1,?)", with an
		// HTML break followed by a newline.
		return getLocationName() + "<br>\n" + "(" + getResourceString(reasonResId) + ")" + "=(" + lat + "," + lon + ")";
	}

}
