/*
 * Drives the location service the way the settings screen starts it. The test runs the started
 * Intent, feeds a network fix to the shadow location manager, and checks that GeocoderShadow was
 * asked for that fix and that the place appears in the location summary. It then checks that
 * switching to fixed mode stops the service and leaves no update listeners. Two further tests call
 * the tracker directly: once for the last known fix reported on open, and once for open returning
 * false when LocationPermissionShadow refuses the calls.
 */
package net.talvezo.aw.any_notification.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.Preference;

import net.talvezo.aw.GeocoderShadow;
import net.talvezo.aw.LocationPermissionShadow;
import net.talvezo.aw.watchface.WatchFacePreferenceActivity;
import net.talvezo.aw.watchface.ma48.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderShadow.class)
public class AwLocationBroadcastingServiceTest {
    private Application app;
    private LocationManager locationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted for every test; the permission test revokes them
        // again after this setup.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = app.getSystemService(LocationManager.class);
        // Only the network provider is enabled, which is why fix builds network locations.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @Test
    public void automaticModeShowsTheNetworkFixAsThePlaceInTheLocationSummary() {
        // A single address, so the summary reads "Around " followed by its two lines joined with
        // spaces, as the assertion below expects.
        GeocoderShadow.addresses = List.of(GeocoderShadow.address(35.66, 139.7, "Shibuya", "Tokyo"));
        WatchFacePreferenceActivity screen = Robolectric.buildActivity(WatchFacePreferenceActivity.class).setup().get();
        // the screen asks for the weather service, then this one; the test runs it as the platform would
        assertEquals("net.talvezo.aw.any_notification.weather.WeatherInfoBroadcastingService",
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Started services queue in order, so once the weather service's Intent has been taken,
        // this call returns the location service's Intent.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(AwLocationBroadcastingService.class.getName(), start.getComponent().getClassName());
        ServiceController<AwLocationBroadcastingService> service =
                Robolectric.buildService(AwLocationBroadcastingService.class, start).create().startCommand(0, 1);
        // Work the service posts to its own loopers runs here, before the fix is simulated.
        idleAll();
        shadowOf(locationManager).simulateLocation(fix(35.66, 139.7));
        idleAll();

        // The geocoder received the fix's coordinates joined as "latitude,longitude", so the fix
        // reached the geocoding step.
        assertEquals("35.66,139.7", GeocoderShadow.query);
        // the screen takes LOCATION_CHANGED_ACTION only when package_name is this app's
        assertEquals("Around Shibuya Tokyo \n(latitude, longitude)=(35.66,139.7)", screen.findPreference(
                screen.getText(R.string.preference_screen_location_disp_key)).getSummary().toString());

        // fixed mode stops the service, and with it the location updates
        Preference mode = screen.findPreference(screen.getText(R.string.pref_screen_location_mode_key));
        mode.getOnPreferenceChangeListener().onPreferenceChange(mode, "fixed");
        // Robolectric only records the stop request, so the controller still has to destroy the
        // service itself.
        assertEquals(start.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
        service.destroy();
        idleAll();
        // An empty listener list shows that destroying the service withdrew its update request.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void openReportsTheLastKnownFixAtOnce() {
        List<LocationSnapshot> seen = new ArrayList<>();
        LocationTracker tracker = new LocationTracker();
        tracker.setCallback(new LocationCallback() {
            @Override public void onLocation(LocationSnapshot state) { seen.add(state); }
            @Override public void onLocationStatus(boolean isEnabled) { }
        });
        // With no last known location stored, open is expected to return false and deliver
        // nothing.
        assertFalse(tracker.open(app));
        assertTrue(seen.isEmpty());

        // Closed before reopening, so the second open starts from the same state as the first.
        tracker.close();
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(43.06, 141.35));
        assertTrue(tracker.open(app));
        // Exactly one snapshot arrives, delivered during open itself, and it carries the stored
        // coordinates.
        assertEquals(1, seen.size());
        assertEquals(43.06, seen.get(0).latitude, 0);
        assertEquals(141.35, seen.get(0).longitude, 0);
    }

    @Test
    @Config(shadows = LocationPermissionShadow.class)
    public void withoutTheLocationPermissionOpenReportsFalse() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Under LocationPermissionShadow the platform calls throw; open is expected to report
        // false instead of letting the exception out.
        assertFalse(new LocationTracker().open(app));
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // A current timestamp, so the fix does not carry time zero.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Idles every looper whose thread is still alive and the main looper last, so work passed from
     * a background looper to the main one runs in the same call.
     */
    private static void idleAll() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
