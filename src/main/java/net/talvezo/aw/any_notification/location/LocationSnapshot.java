/*
 * Mutable copy of a Location's longitude, latitude and time, with an enabled flag that stays false
 * until a fix is copied in.
 */
package net.talvezo.aw.any_notification.location;

import android.location.Location;

import java.util.Date;

public class LocationSnapshot {
	public double longitude;
	public double latitude;
	public Date date;
	public boolean enabled;

	/**
	 * Empty snapshot with zero coordinates and a null date, so its signature can never equal that
	 * of a real fix.
	 */
	LocationSnapshot() {
		this.enabled = false;
	}

	public LocationSnapshot(Location snapshot) {
		super();
		updateFrom(snapshot);
	}

	private String signature() {
		return "MyLocation [longitude=" + longitude + ", latitude=" + latitude + " date=" + date + "]";
	}

	/**
	 * Compares text renderings, where Date.toString drops milliseconds. Fixes at the same place
	 * 1000 ms and 1500 ms after a whole second match, and the enabled flag is ignored.
	 */
	public boolean matches(Location location) {
		return this.signature().equals(new LocationSnapshot(location).signature());
	}

	public void updateFrom(Location location) {
		this.longitude = location.getLongitude();
		this.latitude = location.getLatitude();
		this.date = new Date(location.getTime());
		this.enabled = true;
	}

	@Override
	public String toString() {
		return "MyLocation [enabled=" + enabled + ", longitude=" + longitude + ", latitude=" + latitude + ", date=" + date
				+ "]";
	}

}
