/*
 * Runs the orientation service as the settings screen starts it, and checks the payloads it
 * broadcasts to the watch side, each decoded from a query string. A GPS provider and a simulated
 * barometer feed the service. A GPS fix becomes a payload with position, accuracy, bearing, speed
 * and status, while barometer readings become altitude payloads, with the next reading taken on
 * each alarm tick. Other tests cover the barometer without location permission, stopping by
 * disabling GPS, and interval preferences that reschedule the alarm and the GPS request. The
 * service runs a loop thread, so tests poll for broadcasts and tearDown clears running and joins
 * that thread.
 */
package net.talvezo.aw.any_notification.orientation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Looper;
import android.preference.Preference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.talvezo.aw.LocationPermissionShadow;
import net.talvezo.aw.watchface.WatchFacePreferenceActivity;
import net.talvezo.aw.watchface.ma48.R;
import net.talvezo.weather.simple.QueryEncoder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class OrientationBroadcastingServiceTest {

    // Makes Robolectric refuse, as the platform does for target SDK 34, a receiver registered
    // without an export flag.
    private static final String VALIDATE_FLAGS = "robolectric.validateReceiverExportFlags";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write, so awaitPayloads can read its size and iterate it while the receiver may
     * still be adding to it.
     */
    private final List<Intent> received = new CopyOnWriteArrayList<Intent>();
    private LocationManager locationManager;
    private SensorManager sensorManager;
    private Sensor barometer;
    /**
     * Set by start so tearDown can reach the loop thread; it stays null in a test that never
     * called start.
     */
    private OrientationBroadcastingService service;

    @Before
    public void setUp() {
        // Set before the receiver below is registered, so that registration is itself checked and
        // must carry an export flag.
        System.setProperty(VALIDATE_FLAGS, "true");
        locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        sensorManager = app.getSystemService(SensorManager.class);
        // Added to the sensor manager so a lookup for TYPE_PRESSURE finds it; pressure() sends
        // events to whatever listeners registered for it.
        barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        shadowOf(sensorManager).addSensor(barometer);
        // the watch side: the link re-sends the Intent as a local broadcast
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every orientation broadcast lands here in arrival order, and awaitPayloads
                // decodes them all.
                received.add(intent);
            }
        }, new IntentFilter(OrientationPayload.ACTION_UPDATE_ORIENTATION), Context.RECEIVER_NOT_EXPORTED);
    }

    @After
    public void tearDown() throws InterruptedException {
        // System properties are process-wide, so the flag is cleared to keep it from reaching
        // other test classes.
        System.clearProperty(VALIDATE_FLAGS);
        if (service != null) {
            Thread loop = service.loopThread;
            // Clearing running and then joining for up to 3 s keeps the loop thread from outliving
            // the test and broadcasting into the next one.
            service.running = false;
            if (loop != null) {
                loop.join(3000);
            }
        }
    }

    /** The settings screen, with the watch's answer shown: GPS, altitude and speed are on it. */
    private WatchFacePreferenceActivity screen;

    /** The GPS preference turned to "enabled" on the screen; the test runs the service it asks for. */
    private void start() {
        screen = Robolectric.buildActivity(WatchFacePreferenceActivity.class).setup().get();
        // Runs work the screen posted during setup before any preference is changed.
        idle();
        change(R.string.pref_watch_face__gps_sensor_enabled_mode_key, "enabled");
        Intent intent = shadowOf(app).getNextStartedService();
        // The screen may start other services first, so the queue is drained until the orientation
        // service's Intent appears; if it never does, getNextStartedService returns null and the
        // test fails on it.
        while (!OrientationBroadcastingService.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedService();
        }
        service = Robolectric.buildService(OrientationBroadcastingService.class, intent)
                .create().startCommand(0, 1).get();
    }

    private void change(int key, String value) {
        Preference preference = screen.findPreference(screen.getText(key));
        // Calls the change listener directly with the new value, then idles so the start, stop or
        // restart it triggers is recorded.
        preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.5);
        fix.setLongitude(139.25);
        // Accuracy 8, bearing 90 and speed 2.5 come back as "8.0", "90.0" and "2.5" in the GPS
        // payload; the altitude of 40 must not appear there, because a barometer is present.
        fix.setAccuracy(8f);
        fix.setBearing(90f);
        fix.setSpeed(2.5f);
        fix.setAltitude(40);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        idle();
    }

    private void pressure(float hPa) {
        // Sends a one-value event in hPa to the barometer's listeners; the expected altitude is
        // derived from it in the GPS test below.
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(barometer, new float[] {hPa}).build());
    }

    /** The payloads the watch side received, decoded with QueryEncoder. */
    private List<Map<String, String>> awaitPayloads(int count) throws InterruptedException {
        // Polls for up to 10 s, idling the main looper between 10 ms sleeps so broadcasts sent
        // from the loop thread are delivered. All received Intents are then decoded and the count
        // is checked exactly, so extra payloads fail the test too.
        long deadline = System.currentTimeMillis() + 10000;
        while (received.size() < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            idle();
        }
        List<Map<String, String>> payloads = new ArrayList<Map<String, String>>();
        for (Intent intent : received) {
            payloads.add(QueryEncoder.fromQueryString(intent.getStringExtra(OrientationPayload.EXTRA_ORIENTATION_QUERY)));
        }
        assertEquals(count, payloads.size());
        return payloads;
    }

    @Test
    public void gpsFixAndBarometerTicksReachTheWatch() throws InterruptedException {
        start();
        fix();
        pressure(1000f);
        // the next reading is taken on the alarm's tick
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The first scheduled alarm is taken as the service's periodic tick.
        ShadowAlarmManager.ScheduledAlarm tick = alarms.getScheduledAlarms().get(0);
        // the platform refuses a PendingIntent without a mutability flag for target SDK 31+
        assertTrue(tick.operation.isImmutable());
        // Fires the alarm's PendingIntent and idles to deliver it, so the 900 hPa event that
        // follows is the reading taken on that tick.
        alarms.fireAlarm(tick);
        idle();
        pressure(900f);

        List<Double> altitudes = new ArrayList<Double>();
        Map<String, String> gps = null;
        // Three payloads are expected: one from GPS and two altitudes from the 1000 and 900 hPa
        // events. Any payload with a latitude is treated as the GPS one.
        for (Map<String, String> payload : awaitPayloads(3)) {
            if (payload.containsKey("latitude")) {
                gps = payload;
            } else {
                altitudes.add(Double.valueOf(payload.get("altitudeMeter")));
            }
        }
        assertEquals("35.5", gps.get("latitude"));
        assertEquals("139.25", gps.get("longitude"));
        assertEquals("8.0", gps.get("accuracyMeter"));
        assertEquals("90.0", gps.get("bearingDeg"));
        assertEquals("2.5", gps.get("speedMeterPerSec"));
        assertEquals("GPS_PROVIDER_ON_AVAILABLE", gps.get("currentGpsStatus"));
        // with a barometer, altitude comes from it and not from GPS
        assertFalse(gps.containsKey("altitudeMeter"));
        assertEquals(2, altitudes.size());
        // Each expected value is SensorManager.getAltitude(1013.25, hPa), and contains compares
        // doubles exactly, in any order. The value in the payload must therefore parse back to
        // exactly the same double.
        for (float hPa : new float[] {1000f, 900f}) {
            double expected = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, hPa);
            assertTrue(altitudes.contains(expected));
        }
    }

    @Test
    @Config(shadows = LocationPermissionShadow.class)
    public void withoutTheLocationPermissionTheBarometerStillReachesTheWatch() throws InterruptedException {
        // Under LocationPermissionShadow the GPS request throws, yet the barometer payload is
        // still expected to arrive.
        start();
        pressure(1000f);
        assertTrue(awaitPayloads(1).get(0).containsKey("altitudeMeter"));
    }

    @Test
    public void disablingGpsStopsTheService() throws InterruptedException {
        start();
        // Captured before the change, so the join below has the thread even if the service lets go
        // of it while stopping.
        Thread loop = service.loopThread;
        change(R.string.pref_watch_face__gps_sensor_enabled_mode_key, "disabled");
        idle();
        loop.join(3000);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // An empty request list for GPS shows the location request was withdrawn along with the
        // stop.
        assertTrue(shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void newIntervalsRestartTrackingWithThem() throws InterruptedException {
        start();
        // Values are in milliseconds: 30000 is expected as the alarm interval and 20000 on the GPS
        // request.
        change(R.string.pref_screen_altitude_measurement_update_mode_key, "30000");
        change(R.string.pref_screen_speed_measurement_update_mode_key, "20000");
        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        // Exactly one alarm remains, so the new interval replaced the earlier alarm instead of
        // adding a second one.
        assertEquals(1, alarms.size());
        assertEquals(30000L, alarms.get(0).getIntervalMs());
        // GPS asks for a first fix at once, then for one per speed interval
        fix();
        List<LocationRequest> requests = shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER);
        assertEquals(1, requests.size());
        assertEquals(20000L, requests.get(0).getIntervalMillis());
    }
}
