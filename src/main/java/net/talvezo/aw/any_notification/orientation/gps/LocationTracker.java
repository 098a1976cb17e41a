/*
 * Wraps the Android LocationManager GPS provider. start registers TrackerLocationListener, which
 * stores each fix and calls publishLocation; that builds a GpsData and hands it to the
 * LocationCallback. The first request asks for updates as fast as possible, and after the first
 * fix it re-registers with the configured interval. Provider and status events update
 * providerStatus and republish the last location. With OrientationFlags.simulateLocation set, a
 * FakeLocationThread also posts invented fixes through the same listener.
 */
package net.talvezo.aw.any_notification.orientation.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;

import java.util.Date;

import net.talvezo.aw.any_notification.orientation.OrientationFlags;

public class LocationTracker {
    private static final String TAG = LocationTracker.class.getSimpleName();

    private final LocationManager locationManager;
    private LocationCallback listener;
    private long intervalMs = 5000;
    private long minDistance = 0;
    /**
     * Most recent fix, written by the listener or by getLastLocation.
     */
    Location lastLocation;
    long lastFixTime = 0;
    private boolean tracking = false;
    /**
     * Starts as off and is switched on at construction if the GPS provider is enabled then.
     */
    GpsStatus providerStatus = GpsStatus.GPS_PROVIDER_OFF;
    /**
     * Created on the thread that builds the tracker, so fake fixes posted to it run on that
     * thread's looper.
     */
    final Handler handler = new Handler();

    /**
     * Fixes received since the last stop; zero makes requestUpdates ask for the fastest rate.
     */
    long fixCount = 0;
    FakeLocationThread fakeThread;
    final LocationListener locationListener = new TrackerLocationListener(this);

    private Context context;

    public LocationTracker(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (isGpsEnabled()) {
            providerStatus = GpsStatus.GPS_PROVIDER_ON_AVAILABLE;
        }
    }

    /**
     * If no fix is stored yet, reading lastLocation throws and is caught, so nothing is published.
     */
    void publishLocation(boolean wasTimeout) {
        try {
            StringBuilder sb = new StringBuilder();

            double longitude = lastLocation.getLongitude();
            double latitude = lastLocation.getLatitude();
            float accuracyMeters = lastLocation.getAccuracy();
            float bearingDegrees = lastLocation.getBearing();
            final boolean hasBearing = lastLocation.hasBearing();
            double altitudeMeters = lastLocation.getAltitude();
            final boolean hasAltitude = lastLocation.hasAltitude();
            float speedMetersPerSecond = lastLocation.getSpeed();
            final boolean hasSpeed = lastLocation.hasSpeed();

            GpsStatus currentGpsStatus = providerStatus;


            final GpsData data = new GpsData();
            data.updateTime = new Date(lastFixTime);
            // Position and accuracy are always marked valid; bearing, altitude and speed are
            // marked valid only when the Location says it has them.
            data.longitude = new EnabledValue(longitude, true);
            data.latitude = new EnabledValue(latitude, true);
            data.accuracy = new EnabledValue(accuracyMeters, true);
            data.bearing = new EnabledValue(bearingDegrees, hasBearing);
            data.altitude = new EnabledValue(altitudeMeters, hasAltitude);
            data.speed = new EnabledValue(speedMetersPerSecond, hasSpeed);
            data.status = currentGpsStatus;

            if (listener != null) {

                listener.onGpsData(data);
            }
        } catch (Exception e1) {
            // catch any exceptions that may occur so they don't kill the app
            e1.printStackTrace();
        }

    }

    /**
     * Calling this again with the same listener replaces the earlier request, which is how the
     * listener moves from the first-fix rate to intervalMs.
     */
    final void requestUpdates() {

        tracking = true;
        long minTime = 0;
        // Example: at 60000 ms the first request uses 0, and after the first fix the second
        // request uses 60000.
        if (fixCount == 0) {
            minTime = 0;
        } else {
            minTime = intervalMs;
        }

        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, locationListener);
        } catch (Exception e1) {
            // catch SecurityException, so this gets handled smoothly.
            e1.printStackTrace();
            // A refused request leaves isTracking false, so a later updateSources call tries
            // again.
            tracking = false;
        }

        if (OrientationFlags.simulateLocation) {

            // Replaces any earlier fake thread so that only one simulator runs.
            if (fakeThread != null) {
                fakeThread.stopRunning();
                fakeThread.interrupt();
                fakeThread = null;
            }
            fakeThread = new FakeLocationThread(this, minTime);
            fakeThread.start();
        }
    }

    public Location getLastLocation() {

        long now = new Date().getTime();

        Location current = null;
        try {
            current = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e1) {
            // without the location permission there is no last known fix
            e1.printStackTrace();
        }

        // Keeps whichever of the cached fix and the provider's last known fix is newer.
        if (lastLocation == null) {
            lastLocation = current;
        } else {
            if (current != null && lastLocation.getTime() < current.getTime()) {
                lastLocation = current;
            }
        }

        long age = 0;
        if (lastLocation != null) {
            age = now - lastLocation.getTime();
        }

        return lastLocation;

    }

    /**
     * Restarts a running tracker so the new values apply; stop also resets fixCount, so the
     * restart again begins at the fastest rate.
     */
    public void setInterval(long intervalMs, long minDistance) {
        this.intervalMs = intervalMs;
        this.minDistance = minDistance;
        if (isTracking()) {
            stop();
            start();
        }
    }

    public void setListener(LocationCallback listener) {
        this.listener = listener;
    }

    public boolean isTracking() {
        return tracking;
    }

    public void start() {

        // Example: setInterval(-1, 0) while tracking turns updates off.
        if (intervalMs >= 0) {

            requestUpdates();

            // publish the last known location if it is less than a minute old
            Location last = getLastLocation();
            long now = System.currentTimeMillis();
            // Example: a cached fix 30 s old is published at once; one 90 s old is not.
            if (last != null && (now - last.getTime()) < 60 * 1000) {
                boolean wasTimeout = false;
                publishLocation(wasTimeout);
            }
        } else {
            // a negative interval turns the GPS off
            stop();
        }
    }

    public void stop() {
        try {
            locationManager.removeUpdates(locationListener);
        } catch (Exception e1) {
            // catch SecurityException
            e1.printStackTrace();
        }

        tracking = false;
        if (OrientationFlags.simulateLocation && fakeThread != null) {
            fakeThread.stopRunning();
            fakeThread = null;
        }
        // Resetting the counters makes the next start a fresh session that waits for a first fix.
        lastFixTime = 0;
        fixCount = 0;
    }

    public boolean isGpsEnabled() {

        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

}
