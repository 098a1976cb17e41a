/*
 * Opens the system location source settings from the controller's context so the user can turn
 * location on; a failure to start that screen is printed and ignored.
 */
package net.talvezo.aw.watchface;

import android.content.Intent;
import android.preference.Preference;

class OpenLocationSettingsClickListener implements Preference.OnPreferenceClickListener {
    final LocationPreferenceController owner;
    OpenLocationSettingsClickListener(LocationPreferenceController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            owner.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false reports the click as unhandled, so the preference's default click
        // handling can still run.
        return false;
    }
}
