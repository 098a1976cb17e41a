/*
 * Takes one pressure reading per monitor tick. start() reads once at once, then each alarm tick
 * comes back through MonitorTickForwarder to register the sensor again. SensorReadingForwarder
 * fills the shared reading and hands it to the altitude listener.
 */
package net.talvezo.aw.any_notification.orientation.altitude;

import android.content.Context;

public class AltitudeTracker {
	private static final String TAG = AltitudeTracker.class.getSimpleName();
	private final Context context;
	private final AltitudeMonitor monitor;
	final PressureSensorReader sensorReader;
	final BarometricData reading = new BarometricData();
	private long intervalMillis = 5000;
	
	public AltitudeTracker(Context context){
		this.context = context;
		this.sensorReader = new PressureSensorReader(context);
		this.monitor = new AltitudeMonitor(context);
		this.monitor.setListener(new MonitorTickForwarder(this));
	}
	
	AltitudeListener listener;
	
	public void start(){
		// A negative interval stops tracking. A missing sensor or an already running monitor makes
		// start() do nothing.
		if (intervalMillis < 0) {
			stop();
		} else if (isSensorAvailable()==false) {
			
		} else if (monitor.isRunning() == false) {
			startReading();
			// Set before the monitor's start() because the monitor's setIntervalMillis() stops it.
			this.monitor.setIntervalMillis(intervalMillis);
			this.monitor.start();
		}
		
	}

	/**
	 * The new value is used only by a later start() on a stopped tracker; a running tracker keeps
	 * its old period.
	 */
	public void setIntervalMillis(long intervalMillis) {
		
		this.intervalMillis = intervalMillis;
	}
	
	
	final void startReading(){
		this.sensorReader.setReadingListener(new SensorReadingForwarder(this));
		this.sensorReader.start();
	}
	
	public void setListener(AltitudeListener listener){
		this.listener = listener;
	}
	
	public boolean isRunning(){
		return this.monitor.isRunning();
	}
	
	public void stop(){
		// Stops only the alarm; a sensor registration already made ends when its reading arrives.
		if (this.monitor!= null){
			this.monitor.stop();
		}
	}
	
	public boolean isSensorAvailable(){
		return sensorReader.isSensorAvailable();
	}
}
