package net.talvezo.aw.any_notification.orientation.altitude;

/**
 * Callback fired once per alarm interval by AltitudeMonitor.
 */
public interface TickListener {
	/**
	 * A signal that the device should take a reading now.
	 * 
	 * @param monitor Monitor instance which created the callback
	 */
	public void onTick(AltitudeMonitor monitor);
	
}
