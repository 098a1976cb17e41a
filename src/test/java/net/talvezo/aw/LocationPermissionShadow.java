/*
 * Extends Robolectric's location manager shadow so that requesting updates and reading the last
 * known fix both throw a SecurityException unless the application holds fine location. With the
 * permission granted, each call falls through to the parent shadow's recorded providers, listeners
 * and fixes.
 */
package net.talvezo.aw;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Test stand-in for the platform's location manager, which throws a SecurityException to an app
 * without the location permission; Robolectric's answers regardless.
 */
@Implements(LocationManager.class)
public class LocationPermissionShadow extends ShadowLocationManager {

    @Implementation
    protected void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener) {
        checkPermission();
        super.requestLocationUpdates(provider, minTime, minDistance, listener);
    }

    @Implementation
    protected Location getLastKnownLocation(String provider) {
        checkPermission();
        return super.getLastKnownLocation(provider);
    }

    /**
     * Reads the grant from the test application, so a test that denies permissions after setup
     * sees the refusal here; coarse location alone does not pass this check.
     */
    private static void checkPermission() {
        if (RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("no location permission");
        }
    }
}
