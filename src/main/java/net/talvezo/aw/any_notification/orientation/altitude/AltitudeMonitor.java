/*
 * Drives periodic ticks. start() registers a private receiver for one action and sets a repeating
 * wake-up alarm that broadcasts that action, and AlarmReceiver passes each broadcast to the tick
 * listener. stop() cancels the alarm and unregisters the receiver, ignoring any failure in either
 * step. The receiver, listener and running flag are shared with AlarmReceiver through package
 * access.
 */
package net.talvezo.aw.any_notification.orientation.altitude;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class AltitudeMonitor {
	private static final String TAG = AltitudeMonitor.class.getSimpleName();
	static final String ACTION_PERIODIC_LOOPER = "net.talvezo.aw.looper.ACTION_PERIODIC_LOOPER_FOR_PRESSURE_SENSOR";
	private static final IntentFilter FILTER = new IntentFilter();
	private final Context context;
	                                                                                                                               
	/**
	 * A new PendingIntent is built on each call with the same request code and action, so the one
	 * given to cancel() matches the one given to setRepeating().
	 */
	private PendingIntent createPendingIntent() {                                                                   
		return PendingIntent.getBroadcast(getContext(), 0, new Intent(ACTION_PERIODIC_LOOPER), PendingIntent.FLAG_IMMUTABLE);
	}
	
	static {
		FILTER.addAction(ACTION_PERIODIC_LOOPER);	
	}
	
	private final AlarmManager alarmManager;
	
	public AltitudeMonitor(Context context) {
		this.context = context;
		this.alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	}
	
	public Context getContext(){
		return this.context;
	}
	
	private long intervalMillis = 2000;
	
	/**
	 * Stops the monitor, so the new interval applies only after a later start().
	 */
	public AltitudeMonitor setIntervalMillis(long intervalMillis){
		this.intervalMillis = intervalMillis;
		stop();
		return this;
	}
	
	TickListener listener;
	public void setListener(TickListener listener){
		this.listener = listener;
	}
	
	private boolean running = false;
	
	public boolean isRunning(){
		return running;
	}
	
	public synchronized void start(){
		try {
			// Not exported: the alarm sends the broadcast as this app.
			this.getContext().registerReceiver(receiver, FILTER, Context.RECEIVER_NOT_EXPORTED);
			// The first alarm fires one interval after the current wall-clock time (2000 ms with
			// the default) and then repeats every interval, waking the device.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + intervalMillis, intervalMillis, createPendingIntent());		
			running = true;
		} catch (Exception e) {
			// A failure in registering or scheduling leaves isRunning() reporting false.
			running = false;
		}
	}

	/**
	 * Field initializers run before the constructor body, so this receiver exists from
	 * construction, and start() and stop() always use this same instance.
	 */
	private final BroadcastReceiver receiver = new AlarmReceiver(this);
	
	public synchronized void stop(){
		// Cleared first, so isRunning() is false even if cancelling or unregistering throws, as it
		// can when stop() runs on a monitor that was never started.
		running = false;
		try {
			alarmManager.cancel(createPendingIntent());	
		} catch (Exception e) {
			// nothing to do here
		}
		try {
			this.getContext().unregisterReceiver(receiver);	
		} catch (Exception e) {
			// nothing to do here
		}
	}
	
}
