package net.talvezo.aw.any_notification.location;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.preference.PreferenceManager;

import java.util.List;
import java.util.Locale;

/**
 * Follows the network location. Each new fix is reverse-geocoded, stored under the
 * LOCATION_PREF_KEY_* keys of the default preferences (which LocationPrefs reads) and announced
 * with LOCATION_CHANGED_ACTION; LocationChangeReceiver accepts it only with this package's name.
 * The tracker lives on its own looper thread, since geocoding blocks.
 */
public class AwLocationBroadcastingService extends Service {

	/**
	 * Messages print only while debug is set, and it starts false.
	 */
	private static final String TAG = AwLocationBroadcastingService.class.getSimpleName();

	boolean debug = false;

	SharedPreferences prefs;

	private HandlerThread trackerThread;
	private Handler trackerHandler;
	private LocationTracker tracker;

	void log(String msg) {
		if (debug) {
			System.out.println("MYDEBUG " + TAG + " " + msg);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The tracker and its callback run on this named looper thread, off the main thread.
		trackerThread = new HandlerThread(TAG);
		trackerThread.start();
		trackerHandler = new Handler(trackerThread.getLooper());
	}

	/**
	 * Every start (each resume of the settings screen sends one) after the first finds the tracker
	 * already open.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Posted to the tracker thread, so tracker is only read and written there. The null check
		// in openTracker keeps repeated starts from opening a second tracker.
		trackerHandler.post(this::openTracker);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Posted before quitSafely, so the close still runs; quitSafely lets messages already
		// queued finish before the looper stops.
		trackerHandler.post(this::closeTracker);
		trackerThread.quitSafely();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void openTracker() {
		if (tracker == null) {
			tracker = new LocationTracker();
			tracker.setCallback(new ServiceLocationCallback(this));
			tracker.open(this);
		}
	}

	private void closeTracker() {
		if (tracker != null) {
			tracker.close();
			tracker = null;
		}
	}

	/**
	 * The address lines of the first match, each followed by a space as GeocodeTask joins them;
	 * null when there is none, so the stored name falls back to LocationPrefs' default.
	 */
	String getAddressName(LocationSnapshot location) {
		try {
			List<Address> addrs = new Geocoder(this, Locale.getDefault()).getFromLocation(location.latitude, location.longitude, 1);
			if (addrs != null && !addrs.isEmpty()) {
				Address addr = addrs.get(0);
				StringBuilder name = new StringBuilder();
				// Reads lines up to the first null index. Lines "A" and "B" give "A B ", with a
				// trailing space.
				for (int i = 0; addr.getAddressLine(i) != null; i++) {
					name.append(addr.getAddressLine(i)).append(' ');
				}
				return name.toString();
			}
		} catch (Exception e) {
			// Any exception from the geocoder gives null, the same as no match.
			log("#getAddressName " + e);
		}
		return null;
	}

	void notifyOnNotification(LocationSnapshot location, String addressName) {
		log("#notifyOnNotification addressName=" + addressName + " location=" + location);
		Intent intent = new Intent("net.ddroiw.aw.locaiton.LOCATION_CHANGED_ACTION");
		// The broadcast carries only the sender's package; receivers read the address and position
		// from preferences.
		intent.putExtra("package_name", getPackageName());
		sendBroadcast(intent);
	}
}
