/*
 * Receives barometric altitude readings and, if built as the altitude source, hands each one to
 * the controller's listener tagged PRESSURE_SENSOR.
 */
package net.talvezo.aw.any_notification.orientation;

import net.talvezo.aw.any_notification.orientation.altitude.AltitudeListener;
import net.talvezo.aw.any_notification.orientation.altitude.BarometricData;

class PressureCallback implements AltitudeListener {
    final OrientationController controller;
    final boolean enabled;

    PressureCallback(OrientationController controller, boolean enabled) {
        this.controller = controller;
        this.enabled = enabled;
    }

    @Override
    public void onAltitude(BarometricData data) {
        double alt;
        try {
            // Any failure reading the height, such as a null data, falls back to 0 m.
            alt = data.heightMeters;
        } catch (Exception e1) {
            alt = 0;
            e1.printStackTrace();
        }
        if (enabled && controller.listener != null) {
            controller.listener.onPressure(alt, OrientationSource.PRESSURE_SENSOR);
        }
    }
}
