/*
 * Keeps only the first reading after each registration. It unregisters the sensor, writes
 * pressure, altitude and the current time into the tracker's single shared BarometricData, and
 * passes that same object to the altitude listener.
 */
package net.talvezo.aw.any_notification.orientation.altitude;

class SensorReadingForwarder implements ReadingListener {
	final AltitudeTracker tracker;
	SensorReadingForwarder(AltitudeTracker tracker){
		this.tracker = tracker;
	}

	@Override 
	public void onReading(float pressureHectopascals, float altitudeMeters) {
		this.tracker.sensorReader.stop();
		this.tracker.reading.heightMeters = altitudeMeters;
		this.tracker.reading.pressureHpa = pressureHectopascals;
		this.tracker.reading.updateTime = System.currentTimeMillis();
		if (this.tracker.listener != null) {
			this.tracker.listener.onAltitude(this.tracker.reading);
		}
	}
	
}
