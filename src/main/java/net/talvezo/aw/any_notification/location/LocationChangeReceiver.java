/*
 * Passes the location-changed broadcast to the holder's current listener only when the intent's
 * package_name extra equals this app's package name. Other actions and other senders are dropped,
 * and any exception is printed rather than propagated.
 */
package net.talvezo.aw.any_notification.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LocationChangeReceiver extends BroadcastReceiver {
	final LocationReceiverHolder owner;

	LocationChangeReceiver(LocationReceiverHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			if ("net.ddroiw.aw.locaiton.LOCATION_CHANGED_ACTION".equals(action)) {
				final String from = intent.getStringExtra("package_name");
				if (context.getPackageName().equals(from)) {
					if (owner.listener != null) {
						owner.listener.onLocationIntent(intent);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
