/*
 * Bridges LocationTracker fixes to the controller's OrientationListener: it may pass the whole
 * GpsData on as raw GPS and, when built as the altitude source, also reports the fix's altitude
 * through onPressure tagged GPS.
 */
package net.talvezo.aw.any_notification.orientation;

import net.talvezo.aw.any_notification.orientation.gps.GpsData;
import net.talvezo.aw.any_notification.orientation.gps.LocationCallback;

class GpsCallback implements LocationCallback {
    final OrientationController controller;
    final boolean enabled;

    GpsCallback(OrientationController controller, boolean enabled) {
        super();
        this.controller = controller;
        this.enabled = enabled;
    }

    @Override
    public void onGpsData(GpsData data) {
        if (controller.forwardRawGps && controller.listener != null) {
            controller.listener.onGps(data);
        }
        if (enabled && controller.listener != null) {

            double alt;
            try {
                // The cast expects a Double; any failure here, such as a null field, reports
                // altitude 0 instead.
                alt = (Double) data.altitude.value;
            } catch (Exception e1) {
                alt = 0;
                e1.printStackTrace();
            }

            controller.listener.onPressure(alt , OrientationSource.GPS);
        }
    }
}
