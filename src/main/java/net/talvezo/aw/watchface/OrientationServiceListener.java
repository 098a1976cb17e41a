/*
 * Turns the orientation broadcasting service on or off as the GPS preference changes. Enabling
 * starts the service through an explicit intent that carries a fixed health text extra. Any other
 * value broadcasts a stop action instead. Both branches return true, so the new value is stored
 * either way.
 */
package net.talvezo.aw.watchface;

import android.content.Intent;
import android.preference.Preference;

import net.talvezo.aw.any_notification.orientation.OrientationBroadcastingService;

class OrientationServiceListener implements Preference.OnPreferenceChangeListener {
    final AltOrientationPreferences owner;
    OrientationServiceListener(AltOrientationPreferences owner) {
        this.owner = owner;

    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = (String)newValue;
        // Only the exact string "enabled" takes the start branch; any other value, including null,
        // takes the stop branch.
        boolean enabled = "enabled".equals(value);
        if(enabled) {
            {
                StringBuilder builder = new StringBuilder();
                builder.append("I feel good.");
                Intent intent = new Intent(
                        owner.getContext(), OrientationBroadcastingService.class);
                intent.putExtra(
                        "SERVICE_HEALTH_KEY",
                        builder.toString());
                owner.getContext().startService(intent);
            }
        }
        else {
            // Stopping goes out as a broadcast action carrying a fixed target package extra, not
            // as a call on the service itself.
            Intent intent = new Intent(
                    "net.talvezo.aw.ORIENTATION_INFO_BROADCASTING_SERVICE_POISON_PILL_ACTION");
            intent.putExtra(
                    "EXCEPTION_TARGET_PACKAGE_NAME_KEY",
                    "NO_PACKAGE");
            owner.getContext().sendBroadcast(intent);
        }
        return true;
    }
}
