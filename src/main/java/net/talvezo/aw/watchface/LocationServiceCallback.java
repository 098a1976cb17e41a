/*
 * Forwards each location broadcast to the controller as a summary refresh, using the mode flag
 * fixed at creation rather than rereading the preference.
 */
package net.talvezo.aw.watchface;

import android.content.Intent;

import net.talvezo.aw.any_notification.location.LocationIntentListener;

class LocationServiceCallback implements LocationIntentListener {
    final LocationPreferenceController owner;
    final boolean checked;

    LocationServiceCallback(LocationPreferenceController owner, boolean checked) {
        this.owner = owner;
        this.checked = checked;
    }

    @Override
    public void onLocationIntent(Intent intent) {
        owner.updateLocationSummary(checked);
    }
}
