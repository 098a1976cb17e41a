/*
 * Receives LocationManager callbacks for a LocationTracker and writes directly into its
 * package-private fields. Each new fix is counted, stored with its arrival time and published.
 * Provider and status events update providerStatus, stamp the current time and republish the
 * stored location, so the new status goes out.
 */
package net.talvezo.aw.any_notification.orientation.gps;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import java.util.Date;

class TrackerLocationListener implements LocationListener {
    final LocationTracker tracker;

    TrackerLocationListener(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onLocationChanged(Location location) {
        long now = new Date().getTime();
        // fixCount lets requestUpdates and the check below tell whether the first fix has arrived.
        tracker.fixCount++;

        boolean wasTimeout = true;
        long diff = (now - tracker.lastFixTime) / 1000;

        if (tracker.lastFixTime == 0) {

        }

        tracker.lastLocation = location;
        // The device clock at arrival, not the Location's own time, becomes the published
        // updateTime.
        tracker.lastFixTime = now;

        tracker.publishLocation(wasTimeout);

        // after the first fix, re-register with the configured interval
        if (tracker.fixCount == 1) {
            // Only the first fix re-registers at intervalMs; later fixes leave the registration
            // unchanged.
            tracker.requestUpdates();
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            // Only the GPS provider changes the status, but a disable from any provider still
            // republishes.
            tracker.providerStatus = GpsStatus.GPS_PROVIDER_OFF;
        }
        long now = new Date().getTime();
        tracker.lastFixTime = now;
        boolean wasTimeout = true;
        tracker.publishLocation(wasTimeout);
    }

    @Override
    public void onProviderEnabled(String provider) {
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            tracker.providerStatus = GpsStatus.GPS_PROVIDER_ON_AVAILABLE;
        }
        long now = new Date().getTime();
        tracker.lastFixTime = now;
        boolean wasTimeout = true;
        tracker.publishLocation(wasTimeout);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle bundle) {
        long now = new Date().getTime();

        // Provider names are not checked here, so for example OUT_OF_SERVICE from any provider
        // sets GPS_PROVIDER_ON_OUT_OF_SERVICE and republishes.
        switch (status) {
            case LocationProvider.AVAILABLE:
                tracker.providerStatus = GpsStatus.GPS_PROVIDER_ON_AVAILABLE;
                tracker.lastFixTime = now;
                boolean wasTimeout = true;
                tracker.publishLocation(wasTimeout);
                break;
            case LocationProvider.OUT_OF_SERVICE:
                tracker.providerStatus = GpsStatus.GPS_PROVIDER_ON_OUT_OF_SERVICE;
                tracker.lastFixTime = now;
                wasTimeout = true;
                tracker.publishLocation(wasTimeout);
                break;
            case LocationProvider.TEMPORARILY_UNAVAILABLE:
                tracker.providerStatus = GpsStatus.GPS_PROVIDER_ON_TEMPORARILY_UNAVAILABLE;
                tracker.lastFixTime = now;
                wasTimeout = true;
                tracker.publishLocation(wasTimeout);
                break;
            default:
                // unhandled
                break;
        }

        if (LocationManager.GPS_PROVIDER.equals(provider)) {
        }
    }

}
