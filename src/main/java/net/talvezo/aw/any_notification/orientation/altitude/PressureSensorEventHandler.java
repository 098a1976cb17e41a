/*
 * Converts pressure sensor events into pressure and altitude values for the reader's reading
 * listener.
 */
package net.talvezo.aw.any_notification.orientation.altitude;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

class PressureSensorEventHandler implements SensorEventListener {
	final PressureSensorReader reader;
	PressureSensorEventHandler(PressureSensorReader reader){
		this.reader = reader;
	}


	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// nothing to do here.
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Events from any other sensor type are ignored.
		if (Sensor.TYPE_PRESSURE == event.sensor.getType()) {
			float pressureHectopascals = event.values[0];
			// The reference is standard sea-level pressure (1013.25 hPa), so a reading of 1013.25
			// hPa gives 0 m, regardless of local sea-level pressure.
			float altitudeMeters = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, pressureHectopascals);
			// The listener is read on each event, so one set after registration is still used.
			if(reader.readingListener != null){
				reader.readingListener.onReading(pressureHectopascals, altitudeMeters);
			}			
		}
	}

	
	
}
