/*
 * Once a fixed location is picked, refreshes the controller's location summary with the
 * fixed-location wording (false), reaching the controller through the click listener.
 */
package net.talvezo.aw.watchface;

import net.talvezo.aw.fixedlocation.FixedLocationInfo;
import net.talvezo.aw.fixedlocation.LocationSelectedCallback;

class LocationDialogCallback implements LocationSelectedCallback {
    final LocationDialogClickListener owner;
    LocationDialogCallback(LocationDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationSelected(FixedLocationInfo saved) {
        owner.owner.updateLocationSummary(false);
    }
}
