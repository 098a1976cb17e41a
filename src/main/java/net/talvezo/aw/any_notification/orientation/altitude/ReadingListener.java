package net.talvezo.aw.any_notification.orientation.altitude;

/**
 * Receives a pressure sample and the altitude derived from it.
 */
public interface ReadingListener {
	
	/**
	 * A signal that the sensor has data ready.
	 * 
	 * @param pressureHectopascals A pressure reading in <em>hPa</em> (mbar) 
	 * @param altitudeMeters Calculated altitude based on the measured pressure
	 */
	public void onReading(float pressureHectopascals, float altitudeMeters);

}
