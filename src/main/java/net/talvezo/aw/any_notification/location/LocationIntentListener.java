/*
 * Receives the location-changed intents that LocationChangeReceiver has matched to this app's own
 * package.
 */
package net.talvezo.aw.any_notification.location;

import android.content.Intent;

public interface LocationIntentListener {

	public void onLocationIntent(Intent intent);
}
