package net.talvezo.aw.any_notification.orientation.altitude;

/**
 * Receives altitude readings from AltitudeTracker, at most one per tick.
 */
public interface AltitudeListener {

	/**
	 * A signal that a reading is available.
	 * 
	 * @param reading
	 *            the pressure reading in hPa (mbar), the altitude calculated
	 *            from it and the time of the reading
	 */
	public void onAltitude(BarometricData reading);

}
