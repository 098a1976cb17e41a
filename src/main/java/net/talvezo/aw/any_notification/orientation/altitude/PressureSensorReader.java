/*
 * Wraps the device's default pressure sensor. start() registers one shared event handler at UI
 * delay, stop() unregisters it, and that handler reads the reading listener field on each event.
 * The sensor is looked up once at construction; on a device without one it stays null, and start()
 * then only clears the listening flag.
 */
package net.talvezo.aw.any_notification.orientation.altitude;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class PressureSensorReader {
	private static final String TAG = PressureSensorReader.class.getSimpleName();

	private boolean listening = false;
	ReadingListener readingListener;
	/**
	 * One handler instance lasts for the reader's lifetime, so stop() unregisters exactly the
	 * listener that start() registered.
	 */
	private SensorEventListener sensorListener = new PressureSensorEventHandler(this);


	private final Context context;
	private final SensorManager sensorManager;
	private final Sensor sensor;
	
	public PressureSensorReader(Context context) {
		this.context = context;
		this.sensorManager = (SensorManager)this.context.getSystemService(Context.SENSOR_SERVICE);
		this.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
	}
	
	public void start() {
		if (isSensorAvailable()) {
			try {
				sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
			} catch (Exception e) {
				e.printStackTrace();
			}
			listening = true;
		} else {
			listening = false;
		}
	}
	
	public void setReadingListener(ReadingListener listener){
		this.readingListener = listener;
	}

	public void stop() {
		listening = false;
		try {
			// Unregisters the handler from every sensor it is registered for.
			sensorManager.unregisterListener(sensorListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean isSensorAvailable(){
		return this.sensor != null;
	}
}
