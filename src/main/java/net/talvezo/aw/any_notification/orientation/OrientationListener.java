/*
 * Receives orientation output: whole GPS fixes through onGps, and single altitude readings tagged
 * by source through onPressure.
 */
package net.talvezo.aw.any_notification.orientation;

import net.talvezo.aw.any_notification.orientation.gps.GpsData;

public interface OrientationListener {

    public void onGps(GpsData data);
    public void onPressure(double altitude, OrientationSource source);

}
