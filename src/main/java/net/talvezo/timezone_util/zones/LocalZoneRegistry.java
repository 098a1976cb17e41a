/*
 * Zone registry that also covers the device's current zone, inserting it at the front under its
 * system display name when the table lacks it.
 */
package net.talvezo.timezone_util.zones;

import android.content.Context;
import android.text.format.Time;

public class LocalZoneRegistry extends ZoneRegistry {
	private Context context;
	public LocalZoneRegistry(Context context) {
		super();
		this.context=context;
		String zoneId = currentTimezoneId();
		if ( isUnregistered(zoneId) ) {
			addLocalZone(zoneId);
		}
	}
	
	public static String currentTimezoneId() { return Time.getCurrentTimezone(); }
}
