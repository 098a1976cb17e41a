/*
 * Opens a new fixed-location dialog on each click, using the controller's context and handler. It
 * also registers a callback that refreshes the location summary once a location is chosen.
 */
package net.talvezo.aw.watchface;

import android.preference.Preference;

import net.talvezo.aw.fixedlocation.FixedLocationDialog;

class LocationDialogClickListener implements Preference.OnPreferenceClickListener {
    final LocationPreferenceController owner;
    LocationDialogClickListener(LocationPreferenceController owner) {
        this.owner = owner;
    }
    @Override
    public boolean onPreferenceClick(Preference preference) {
        FixedLocationDialog dialog = new FixedLocationDialog();
        dialog.setLocationCallback(new LocationDialogCallback(this));
        dialog.show(owner.context, owner.handler);
        return true;
    }
}
