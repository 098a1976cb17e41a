/*
 * Receives each GpsData that LocationTracker publishes.
 */
package net.talvezo.aw.any_notification.orientation.gps;

public interface LocationCallback {
    public abstract void onGpsData(GpsData data);
}
