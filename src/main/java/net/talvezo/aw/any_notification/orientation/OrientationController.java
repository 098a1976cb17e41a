/*
 * Owns a GPS tracker and a barometric altitude tracker and decides which of them run. setEnabled,
 * setForwardRawGps and setListener set shared fields. updateSources then starts the barometer when
 * its sensor is available, otherwise GPS, and also starts GPS whenever raw forwarding is on. The
 * callbacks read listener and forwardRawGps from this object on every reading, and stop() halts
 * both trackers.
 */
package net.talvezo.aw.any_notification.orientation;

import android.content.Context;

import net.talvezo.aw.any_notification.orientation.gps.LocationTracker;
import net.talvezo.aw.any_notification.orientation.altitude.AltitudeTracker;

public class OrientationController {
    private static final String TAG = OrientationController.class.getSimpleName();
    private final LocationTracker gpsTracker;
    private final AltitudeTracker pressureSensor;
    OrientationListener listener;
    private final Context context;
    private boolean enabled = false;
    boolean forwardRawGps = false;
    private boolean suspendedFlag = false;

    public OrientationController(final Context context) {
        this.context = context;
        gpsTracker = new LocationTracker(context);
        pressureSensor = new AltitudeTracker(context);
        // Default intervals: a pressure reading every 10 s and a GPS update every 60 s.
        setPressureInterval(10000);
        setGpsInterval(60000);
    }

    public void updateSources() {
        boolean weUseBarometer = false;
        boolean weUseGps = false;

        if (enabled && isSuspended()) {
            weUseBarometer = true;
        }

        // A tracker that is already running is left alone, so it keeps the callback and flag it
        // got when it started; only after stop() does a later call install a new callback.
        if (weUseBarometer && !pressureSensor.isRunning()) {
            pressureSensor.setListener(new PressureCallback(this, weUseBarometer));
            pressureSensor.start();
        }

        if (enabled && !isSuspended()) {
            weUseGps = true;
        }

        // GPS can run without supplying altitude: enabled with a barometer present plus
        // forwardRawGps gives barometer altitude and raw fixes with weUseGps false.
        if ((weUseGps || forwardRawGps) && !gpsTracker.isTracking()) {
            gpsTracker.setListener(new GpsCallback(this, weUseGps));
            gpsTracker.start();
        }
    }

    public void setPressureInterval(long millis) {
        pressureSensor.setIntervalMillis(millis);
    }

    public void setListener(OrientationListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void stop() {
        if (pressureSensor.isRunning()) {
            pressureSensor.stop();
        }
        if (gpsTracker.isTracking()) {
            gpsTracker.stop();
        }
    }

    public void setGpsInterval(long l) {
        gpsTracker.setInterval(l, 0);
    }

    public void setForwardRawGps(boolean forwardRawGps) {
        this.forwardRawGps = forwardRawGps;
    }

    // true when the pressure sensor, not GPS, supplies the altitude
    public boolean isSuspended() {
        boolean result = true;
        // suspendedFlag forces false; otherwise the result is whether the pressure sensor is
        // available.
        if (suspendedFlag) {
            result = false;
        } else {
            result = pressureSensor.isSensorAvailable();
        }
        return result;
    }


}
