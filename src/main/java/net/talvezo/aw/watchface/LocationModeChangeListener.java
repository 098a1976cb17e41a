/*
 * Applies a change of location mode. The value "automatic_network" selects automatic mode and
 * starts the location broadcasting service; any other value selects fixed mode and stops that
 * service.
 */
package net.talvezo.aw.watchface;

import android.content.Intent;
import android.preference.Preference;

import net.talvezo.aw.any_notification.location.AwLocationBroadcastingService;

class LocationModeChangeListener implements Preference.OnPreferenceChangeListener  {

    final LocationPreferenceController owner;

    LocationModeChangeListener(LocationPreferenceController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Calling equals on the constant means a null value counts as fixed mode instead of
        // throwing.
        boolean automaticNetworkMode = "automatic_network".equals(newValue);
        // The mode is passed explicitly because the stored preference still holds the old value
        // while a change listener runs.
        owner.updateLocationPreference(automaticNetworkMode);
        if(automaticNetworkMode) {
            owner.getContext().startService(new Intent(owner.getContext(), AwLocationBroadcastingService.class));
        }else {
            owner.getContext().stopService(new Intent(owner.getContext(), AwLocationBroadcastingService.class));
        }
        return true;
    }
}
