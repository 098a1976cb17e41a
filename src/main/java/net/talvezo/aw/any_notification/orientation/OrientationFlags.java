/*
 * Holds a global switch that makes LocationTracker run simulated fixes alongside real ones.
 */
package net.talvezo.aw.any_notification.orientation;

public class OrientationFlags {
    public static boolean simulateLocation = false;

    public OrientationFlags() {
        super();
    }
}
