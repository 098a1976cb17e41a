package net.talvezo.aw.any_notification.weather;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import net.talvezo.aw.any_notification.IntentDispatcher;
import net.talvezo.aw.any_notification.location.LocationPrefs;
import net.talvezo.aw.any_notification.location.LocationReceiverHolder;
import net.talvezo.weather.simple.QueryEncoder;
import net.talvezo.weather.simple.SimpleWeather;
import net.talvezo.weather.simple.WeatherClient;

/**
 * Fetches the weather for the stored location at the stored interval and on each location change,
 * and sends it to the watch. While the watch is away the cached weather is sent again each round.
 */
public class WeatherInfoBroadcastingService extends Service {

	/** Default update interval in seconds. */
	public static final long DEFAULT_UPDATE_INTERVAL = 600L;

	/** Action of the Intent that carries the weather to the watch. */
	public static final String ACTION_WEATHER_INFO =
			"net.talvezo.aw.WEATHER_INFO_BROADCASTING_SERVICE_WEATHER_INFO_ACTION";

	/** Extra of that Intent: QueryEncoder.toQueryString(SimpleWeather.toMap()). */
	public static final String EXTRA_WEATHER_INFO = "WEATHER_INFO_KEY";

	private static final String POISON_PILL_ACTION =
			"net.talvezo.aw.WEATHER_INFO_BROADCASTING_SERVICE_POISON_PILL_ACTION";

	volatile boolean running = false;
	/**
	 * Both intervals start at 600 seconds (ten minutes). This default is in seconds, while
	 * OrientationBroadcastingService uses 600000 ms.
	 */
	volatile long updateInterval = DEFAULT_UPDATE_INTERVAL;
	volatile long currentUpdateInterval = DEFAULT_UPDATE_INTERVAL;
	volatile boolean connected = false;
	/**
	 * Null until the first updateWeather; a broadcastCachedInfo before then sends a null extra.
	 */
	volatile String cachedInfo;
	volatile long lastUpdateTime = 0;
	/**
	 * Volatile so onDestroy sees the thread that onStartCommand stored.
	 */
	volatile Thread pollingThread;

	private SharedPreferences prefs;
	private final PoisonPillReceiver poisonPillReceiver = new PoisonPillReceiver(this);
	private final LocationReceiverHolder locationReceiverHolder = new LocationReceiverHolder();

	@Override
	public void onCreate() {
		super.onCreate();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Pills come from other packages; the location broadcast comes from this one.
		registerReceiver(poisonPillReceiver, new IntentFilter(POISON_PILL_ACTION), Context.RECEIVER_EXPORTED);
		// The listener is set before registering, so the first location broadcast finds it.
		locationReceiverHolder.setListener(new WeatherLocationCallback(this));
		registerReceiver(locationReceiverHolder.getReceiver(), locationReceiverHolder.getFilter(),
				Context.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Stops the same service of any other package; this one is exempt.
		sendBroadcast(new Intent(POISON_PILL_ACTION)
				.putExtra("EXCEPTION_TARGET_PACKAGE_NAME_KEY", getPackageName()));

		// Set before the loop thread starts, so the thread reads it as true from the start.
		running = true;
		if (pollingThread == null) {
			pollingThread = new Thread(new WeatherPollingLoop(this));
			pollingThread.start();
		} else {
			// Already polling: a new start request refreshes the weather now.
			new Thread(new WeatherRefreshTask(this)).start();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Cleared before the interrupt. The interrupt ends a sleep or wait in the polling thread
		// at once with InterruptedException, so it does not wait out the interval.
		running = false;
		// The volatile field is read once into a local, so the check and the interrupt use the
		// same thread.
		Thread thread = pollingThread;
		if (thread != null) {
			thread.interrupt();
		}
		unregisterReceiver(poisonPillReceiver);
		unregisterReceiver(locationReceiverHolder.getReceiver());
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	long getLongPreference(String key, long defaultValue) {
		// getLong throws ClassCastException if the key holds a value that is not a long.
		return prefs.getLong(key, defaultValue);
	}

	/**
	 * Fetches the weather for the stored location and sends it. A failed fetch gives a disabled
	 * weather (enabled=false), which is cached and sent like any other.
	 */
	void updateWeather() {
		LocationPrefs location = new LocationPrefs(this, prefs);
		SimpleWeather weather = new WeatherClient().setSimpleForecast(true)
				.get(location.getLatitude(), location.getLongitude());
		// Cached before sending, so later rounds resend exactly this query.
		cachedInfo = QueryEncoder.toQueryString(weather.toMap());
		dispatch(cachedInfo, true);
	}

	void broadcastCachedInfo() {
		dispatch(cachedInfo, false);
	}

	private void dispatch(String info, boolean stampOnChange) {
		IntentDispatcher dispatcher = new IntentDispatcher(this);
		// A fresh fetch passes true; a resend of the cache passes false.
		dispatcher.setListener(new ServiceStateCallback(this, stampOnChange));
		dispatcher.dispatchAsync(new Intent(ACTION_WEATHER_INFO).putExtra(EXTRA_WEATHER_INFO, info));
	}
}
