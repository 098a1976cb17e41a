/*
 * Tags whether an altitude passed to onPressure came from GPS or from the barometer.
 */
package net.talvezo.aw.any_notification.orientation;

public enum OrientationSource {
    GPS,
    PRESSURE_SENSOR,
    ;
}
