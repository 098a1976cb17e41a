/*
 * Pairs a LocationChangeReceiver with a filter for the location-changed action so callers can
 * register both together. The receiver reads this holder's listener on every broadcast, so
 * setListener takes effect without registering again.
 */
package net.talvezo.aw.any_notification.location;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public class LocationReceiverHolder {

	public final LocationChangeReceiver receiver = new LocationChangeReceiver(this);
	public final IntentFilter filter = new IntentFilter();

	LocationIntentListener listener;

	public LocationReceiverHolder() {
		filter.addAction("net.ddroiw.aw.locaiton.LOCATION_CHANGED_ACTION");
	}



	public IntentFilter getFilter() {
		return filter;
	}

	public void setListener(LocationIntentListener listener) {
		this.listener = listener;
	}

	public BroadcastReceiver getReceiver() {
		return receiver;
	}

}
