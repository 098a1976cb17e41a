/*
 * Turns each monitor tick into a fresh sensor registration on the tracker, so each alarm leads to
 * one reading.
 */
package net.talvezo.aw.any_notification.orientation.altitude;

class MonitorTickForwarder implements TickListener {
	final AltitudeTracker tracker;

	MonitorTickForwarder(AltitudeTracker tracker){
		this.tracker = tracker;

	}
	@Override public void onTick(AltitudeMonitor monitor) {
		tracker.startReading();
	}
	
}
