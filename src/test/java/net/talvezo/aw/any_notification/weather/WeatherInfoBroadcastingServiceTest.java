/*
 * Runs the weather service against a local stub server fed from a CSV of observations, with
 * BaseRequest's static base URL pointed at it, and catches the watch-side broadcast in a receiver.
 * Tests either drive the polling loop one round at a time on their own thread or call
 * updateWeather directly. They then inspect the service's fields: connected, lastUpdateTime,
 * currentUpdateInterval, cachedInfo, running and pollingThread. Cases cover the interval set on
 * the settings screen, resending after the device link comes back, a server that is down, a
 * location-change broadcast and the poison pill.
 */
package net.talvezo.aw.any_notification.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.talvezo.aw.watchface.WatchFacePreferenceActivity;
import net.talvezo.aw.watchface.ma48.R;
import net.talvezo.messaging.link.DeviceLink;
import net.talvezo.weather.base.BaseRequest;
import net.talvezo.weather.simple.QueryEncoder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import stub.weather.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherInfoBroadcastingServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Captured at construction so tearDown can put the static base URL back; otherwise the stub's
     * URL would carry into later tests.
     */
    private final String defaultBaseUrl = BaseRequest.baseUrl;
    /**
     * Filled by the receiver below with each broadcast's raw query string, in arrival order.
     */
    private final List<String> received = new ArrayList<String>();
    private WeatherServer server;
    private ServiceController<WeatherInfoBroadcastingService> controller;
    private WeatherInfoBroadcastingService service;

    @Before
    public void setUp() throws Exception {
        server = new WeatherServer(Paths.get("stubs/weather-observations.csv"));
        server.start();
        BaseRequest.baseUrl = server.baseUrl();
        // The tests expect the stub to answer these coordinates with "Kyoto".
        storeLocation("35.01", "135.77");
        // The watch side: the link's receiving service re-sends the Intent as a local broadcast.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getStringExtra(WeatherInfoBroadcastingService.EXTRA_WEATHER_INFO));
            }
        }, new IntentFilter(WeatherInfoBroadcastingService.ACTION_WEATHER_INFO), Context.RECEIVER_NOT_EXPORTED);
        // Created but not started; tests that need onStartCommand call startCommand themselves,
        // and the rest set fields and run rounds by hand.
        controller = Robolectric.buildService(WeatherInfoBroadcastingService.class).create();
        service = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        // The server is null when a test has already stopped it, as the server-down test does.
        if (server != null) {
            server.stop();
        }
        BaseRequest.baseUrl = defaultBaseUrl;
    }

    private void storeLocation(String lat, String lon) {
        prefs.edit().putString("LOCATION_PREF_KEY_LATITUDE", lat).putString("LOCATION_PREF_KEY_LONGITUDE", lon).commit();
    }

    /**
     * Polls every 20 ms for up to 10 s, idling the main looper on each pass so posted broadcasts
     * are delivered; on timeout it fails through an assertion instead of returning.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20L);
        }
    }

    private Map awaitWeather() throws InterruptedException {
        await(() -> !received.isEmpty());
        // Only the first broadcast is decoded; any later ones are ignored.
        return QueryEncoder.fromQueryString(received.get(0));
    }

    /** Runs the polling loop until it sleeps after its first round, then stops it. */
    private void oneRound() throws InterruptedException {
        // The loop reads running, so it is set before the thread starts and cleared afterwards to
        // end it.
        service.running = true;
        Thread loop = new Thread(new WeatherPollingLoop(service));
        loop.start();
        // TIMED_WAITING alone could be any timed wait within a fetch or a dispatch, so isSleeping
        // also checks that the thread is inside Thread.sleep.
        await(() -> loop.getState() == Thread.State.TIMED_WAITING && isSleeping(loop));
        service.running = false;
        // The interrupt cuts the sleep short, so the join does not wait out the whole interval.
        loop.interrupt();
        loop.join(10000L);
        assertFalse(loop.isAlive());
    }

    /**
     * Scans the stack from the top frame down: a Thread.sleep frame found before any frame of
     * WeatherPollingLoop means the thread is sleeping, while reaching the loop's own frame first
     * means it is running loop code. A stack with neither gives false.
     */
    private static boolean isSleeping(Thread thread) {
        for (StackTraceElement frame : thread.getStackTrace()) {
            if (frame.getClassName().equals(WeatherPollingLoop.class.getName())) {
                return false;
            }
            if (frame.getClassName().equals(Thread.class.getName()) && frame.getMethodName().equals("sleep")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anIntervalSetOnTheSettingsScreenDecidesTheNextRound() throws Exception {
        // The last update is 120 s ago, so with a 3600 s interval the first round must not fetch
        // and cachedInfo stays null. With a 60 s interval, 120 s is past due, so the second round
        // fetches.
        service.connected = true;
        service.lastUpdateTime = System.currentTimeMillis() - 120000L;
        WatchFacePreferenceActivity screen = Robolectric.buildActivity(WatchFacePreferenceActivity.class).setup().get();
        Preference interval = screen.findPreference(screen.getText(R.string.pref_screen_weather_update_mode_key));

        interval.getOnPreferenceChangeListener().onPreferenceChange(interval, "3600");
        oneRound();
        // The interval is read in seconds from the preference at the start of each round.
        assertEquals(3600L, service.currentUpdateInterval);
        assertNull(service.cachedInfo);

        interval.getOnPreferenceChangeListener().onPreferenceChange(interval, "60");
        oneRound();
        assertEquals(60L, service.currentUpdateInterval);
        assertNotNull(service.cachedInfo);
        assertEquals("Kyoto", awaitWeather().get("cityName"));
    }

    @Test
    public void weatherThatDidNotReachTheWatchIsSentAgainOnTheNextRoundOnceTheLinkIsBack() throws Exception {
        // With the link down, the fetch succeeds but the dispatch cannot reach the watch.
        DeviceLink.get(app).takeDown();
        service.updateWeather();
        // The dispatcher gives up after its 5 s wait and reports the failure.
        await(() -> service.lastUpdateTime > 0);
        assertFalse(service.connected);
        assertTrue(received.isEmpty());
        // Kept to show below that a resend does not restamp the update time.
        long stamped = service.lastUpdateTime;

        DeviceLink.get(app).bringUp();
        oneRound();
        assertEquals("Kyoto", awaitWeather().get("cityName"));
        // The resent string equals cachedInfo, so the round sent the cached weather instead of
        // fetching it again.
        assertEquals(service.cachedInfo, received.get(0));
        assertTrue(service.connected);
        // A resend is no new fetch: the update clock stays.
        assertEquals(stamped, service.lastUpdateTime);
    }

    @Test
    public void aFetchWithTheServerDownSendsADisabledWeatherAndRestartsTheClock() throws Exception {
        server.stop();
        // Nulled so tearDown does not stop the server a second time.
        server = null;

        service.updateWeather();

        // A failed fetch still broadcasts, with enabled=false as its only key. lastUpdateTime is
        // stamped and connected stays true, because the dispatch itself succeeded.
        assertEquals(Collections.singletonMap("enabled", "false"), awaitWeather());
        assertTrue(service.lastUpdateTime > 0);
        assertTrue(service.connected);
    }

    @Test
    public void aLocationChangeFetchesTheWeatherOfTheNewLocation() throws Exception {
        storeLocation("51.5", "-0.12");
        // The action and the package_name extra the service listens for; package_name has to match
        // this app's package.
        app.sendBroadcast(new Intent("net.ddroiw.aw.locaiton.LOCATION_CHANGED_ACTION")
                .putExtra("package_name", app.getPackageName()));

        // "London" shows the fetch used the newly stored coordinates, not the Kyoto ones from
        // setUp.
        assertEquals("London", awaitWeather().get("cityName"));
    }

    @Test
    public void aPoisonPillFromAnotherPackageStopsTheServiceButItsOwnDoesNot() throws Exception {
        // Starting the service starts its polling thread and sends a pill naming this package.
        controller.startCommand(0, 1);
        Thread loop = service.pollingThread;
        // The start sent a pill naming this package, to stop the others.
        shadowOf(Looper.getMainLooper()).idle();
        // Still running after its own pill, because the pill exempts the package it names.
        assertTrue(service.running);

        // "NO_PACKAGE" names no package, so nothing is exempt and this service stops itself.
        app.sendBroadcast(new Intent("net.talvezo.aw.WEATHER_INFO_BROADCASTING_SERVICE_POISON_PILL_ACTION")
                .putExtra("EXCEPTION_TARGET_PACKAGE_NAME_KEY", "NO_PACKAGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.running);
        // The interrupt wakes the polling thread from its sleep; once it has ended, pollingThread
        // is expected to be null.
        loop.interrupt();
        loop.join(10000L);
        assertNull(service.pollingThread);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
