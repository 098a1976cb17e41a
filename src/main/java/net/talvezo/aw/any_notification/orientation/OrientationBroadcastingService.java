package net.talvezo.aw.any_notification.orientation;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import net.talvezo.aw.any_notification.IntentDispatcher;

/**
 * Tracks GPS and the barometer and sends each reading to the watch as an OrientationPayload query.
 * Runs until the poison pill arrives or a send fails; the restart action re-reads the intervals.
 */
public class OrientationBroadcastingService extends Service {
    // Interval in ms while none is stored; the settings screen offers the same default.
    public static final long DEFAULT_UPDATE_INTERVAL = 600000L;

    OrientationController controller;
    /**
     * Stays 0 until the first successful send, which SendResultListener stamps.
     */
    long lastSendTime = 0;
    /**
     * Volatile because stopTracking may run from send callbacks while the run loop thread reads
     * it.
     */
    volatile boolean running = false;
    Thread loopThread;
    private final PoisonPillReceiver poisonPillReceiver = new PoisonPillReceiver(this);
    private final RestartReceiver restartReceiver = new RestartReceiver(this);

    @Override
    public void onCreate() {
        super.onCreate();
        // Built on the main thread: the GPS tracker's Handler and location updates use its Looper.
        controller = new OrientationController(this);
        controller.setListener(new ListenerForwarder(this));
        controller.setEnabled(true);
        controller.setForwardRawGps(true);

        IntentFilter pill = new IntentFilter("net.talvezo.aw.ORIENTATION_INFO_BROADCASTING_SERVICE_POISON_PILL_ACTION");
        IntentFilter restart = new IntentFilter("net.talvezo.aw.ORIENTATION_INFO_BROADCASTING_SERVICE_ALT_ORIENTATION_SERVICE_RESTART_ACTION");
        // Exported: the pill may come from another package.
        registerReceiver(poisonPillReceiver, pill, RECEIVER_EXPORTED);
        // Not exported: only this app's settings screen sends the restart.
        registerReceiver(restartReceiver, restart, RECEIVER_NOT_EXPORTED);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start re-applies the stored intervals before the loop is marked running.
        restartTracking();
        running = true;
        // One loop thread per service instance; later starts only restart the sources.
        if (loopThread == null) {
            loopThread = new Thread(new ServiceRunLoop(this));
            loopThread.start();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Tracking stops before the receivers are removed, the reverse of onCreate.
        stopTracking();
        unregisterReceiver(poisonPillReceiver);
        unregisterReceiver(restartReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Stops the sources; the run loop then ends and stops the service.
     */
    void stopTracking() {
        // The sources stop first; clearing running then lets the loop end.
        controller.stop();
        running = false;
    }

    /**
     * Stops the sources, reads the intervals (ms) the settings screen stored and starts them again:
     * the altitude interval paces the barometer, the speed interval the GPS.
     */
    void restartTracking() {
        // Stopping first makes updateSources start with the new intervals. The default of 600000
        // ms is ten minutes.
        controller.stop();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        controller.setPressureInterval(prefs.getLong(
                "PREF_KEY_OF_ALT_ORIENTATION_BROADCASTING_SERVICE_ALTITUDE_UPDATE_INTERVAL", DEFAULT_UPDATE_INTERVAL));
        controller.setGpsInterval(prefs.getLong(
                "PREF_KEY_OF_ALT_ORIENTATION_BROADCASTING_SERVICE_SPEED_UPDATE_INTERVAL", DEFAULT_UPDATE_INTERVAL));
        controller.updateSources();
    }

    /**
     * Sends the query to the watch; a send that does not finish stops tracking.
     */
    void broadcast(String query) {
        Intent intent = new Intent(OrientationPayload.ACTION_UPDATE_ORIENTATION);
        intent.putExtra(OrientationPayload.EXTRA_ORIENTATION_QUERY, query);
        // Each query gets a new dispatcher, and its result arrives asynchronously through
        // SendResultListener.
        IntentDispatcher dispatcher = new IntentDispatcher(this);
        dispatcher.setListener(new SendResultListener(this));
        dispatcher.dispatchAsync(intent);
    }
}
