/*
 * Tracks the device position from one provider and passes changed fixes and provider status to a
 * single LocationCallback. open gets the system LocationManager and calls requestUpdates, which
 * registers this object with minTime and minDistance and feeds the last known network fix into
 * handleLocation. handleLocation drops fixes that match lastLocation and otherwise updates it in
 * place and hands it on. close unregisters and clears the manager, so requestUpdates returns false
 * until open runs again.
 */
package net.talvezo.aw.any_notification.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 現在地管理クラス
 * 地図の現在地取得担当
 */

public class LocationTracker implements LocationListener {

	private static final String TAG = LocationTracker.class.getSimpleName();

	private boolean debugEnabled = false;

	/**
	 * Public and mutable: registration, the enabled check and the provider-name comparisons read
	 * it at each call, while the last-known-fix lookup always uses the network provider.
	 */
	public static String PROVIDER = LocationManager.NETWORK_PROVIDER;

	/**
	 * Minimum milliseconds between updates, 10000 by default.
	 */
	private long minTime = 10000;

	private float minDistance = 0.0f;

	private LocationManager locationManager;

	/**
	 * The same object is passed to the callback on every change and then overwritten by later
	 * fixes.
	 */
	private LocationSnapshot lastLocation = new LocationSnapshot();

	private LocationCallback callback;

	private void log(String msg) {
		if (debugEnabled) {
			System.out.println("MYDEBUG " + TAG + " " + msg);
		}
	}

	public void close() {
		log("#close mLocationManager=" + locationManager + " 位置情報マネージャを停止します");
		// Needs a prior open, because locationManager is null before that and after a previous
		// close.
		locationManager.removeUpdates(this);
		locationManager = null;
	}

	public void setUpdateParameters(long minTime, float minDistance) {
		this.minTime = minTime;
		this.minDistance = minDistance;
		// Registers again at once with the new values; before open this only returns false.
		requestUpdates();
	}

	public void handleLocation(Location location) {
		if (lastLocation.matches(location)) {
			log("#locationUpdated 位置情報が更新されました  location=" + location
					+ " =>前回と位置がかわらないのでコールバックはしません");
		} else {
			lastLocation.updateFrom(location);

			double longitude = location.getLongitude();
			double latitude = location.getLatitude();

			long locationTime = location.getTime(); // ミリ秒
			Date date = new Date(locationTime);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");
			formatter.format(date);
			log("#locationUpdated 位置情報が更新されました  location=" + location + " =>コールバックします");
			if (callback != null) {
				callback.onLocation(lastLocation);
			}
		}
	}

	public void setCallback(LocationCallback callback) {
		this.callback = callback;
	}

	public void notifyLocation(LocationSnapshot snapshot) {
		if (callback != null) {
			callback.onLocation(snapshot);
		}

	}

	public boolean open(Context context) {
		log("#open mLocationManager=" + locationManager);
		// An earlier registration is removed here only when debugEnabled is true.
		if (debugEnabled && locationManager != null) {
			close();
			locationManager = null;
		}
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return requestUpdates();
	}

	public boolean isLocationServiceEnabled() {
		return locationManager.isProviderEnabled(PROVIDER);
	}

	public boolean requestUpdates() {
		if (locationManager == null) {
			return false;
		}
		log("#requestLocationUpdates 位置情報更新を命令します locationServiceEnabled=" + isLocationServiceEnabled());
		try {
			locationManager.requestLocationUpdates(PROVIDER, minTime, minDistance, this);
		} catch (SecurityException e) {
			// without the location permission nothing is tracked
			e.printStackTrace();
			return false;
		}

		// The result is true only when a last known network fix exists. That fix still goes
		// through handleLocation, so one equal to the previous fix is not reported again.
		Location last = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (last == null) {
			return false;
		}
		handleLocation(last);
		return true;
	}

	@Override
	public void onLocationChanged(Location location) {
		handleLocation(location);
	}

	@Override
	public void onProviderDisabled(String provider) {
		log("#onProviderDisabled プロバイダが無効になりました provider=" + provider);
		if (PROVIDER.equals(provider)) {
			if (callback != null) {
				callback.onLocationStatus(false);
			}
		}
	}

	@Override
	public void onProviderEnabled(String provider) {
		log("#onProviderEnabled プロバイダが有効になりました provider=" + provider);
		if (PROVIDER.equals(provider)) {
			if (callback != null) {
				callback.onLocationStatus(true);
			}
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// Out of service and temporarily unavailable both report false, and only for the tracked
		// provider.
		switch (status) {
		case LocationProvider.OUT_OF_SERVICE:
			if (PROVIDER.equals(provider)) {
				if (callback != null) {
					callback.onLocationStatus(false);
				}
			}
			log("#onStatusChanged status=LocationProvider.OUT_OF_SERVICE");
			break;
		case LocationProvider.TEMPORARILY_UNAVAILABLE:
			log("#onStatusChanged status=LocationProvider.TEMPORARILY_UNAVAILABLE");
			if (PROVIDER.equals(provider)) {
				if (callback != null) {
					callback.onLocationStatus(false);
				}
			}
			break;
		case LocationProvider.AVAILABLE:
			if (PROVIDER.equals(provider)) {
				log("#onStatusChanged status=LocationProvider.AVAILABLE");
				if (PROVIDER.equals(provider)) {
					if (callback != null) {
						callback.onLocationStatus(true);
					}
				}
				// Availability restarts registration and delivers the last known fix again.
				requestUpdates();
			}
			break;
		default:
			break;
		}
	}

}
