/*
 * Stops the service's tracking when the poison-pill broadcast arrives, unless that broadcast names
 * this app's own package as exempt; any exception is caught and printed.
 */
package net.talvezo.aw.any_notification.orientation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PoisonPillReceiver extends BroadcastReceiver {
    final OrientationBroadcastingService service;

    PoisonPillReceiver(OrientationBroadcastingService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {

            if ("net.talvezo.aw.ORIENTATION_INFO_BROADCASTING_SERVICE_POISON_PILL_ACTION".equals(intent.getAction())) {
                // A missing extra gives null, which never equals the package name, so tracking
                // stops.
                String target = intent.getStringExtra("EXCEPTION_TARGET_PACKAGE_NAME_KEY");

                // the package named in the extra is exempt from the pill
                if (!context.getPackageName().equals(target)) {
                    service.stopTracking();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
