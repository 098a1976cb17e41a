/*
 * Calls the service's restartTracking when the restart action arrives; any other action is
 * ignored, and any exception is caught and printed.
 */
package net.talvezo.aw.any_notification.orientation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RestartReceiver extends BroadcastReceiver {
    final OrientationBroadcastingService service;

    RestartReceiver(OrientationBroadcastingService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            if ("net.talvezo.aw.ORIENTATION_INFO_BROADCASTING_SERVICE_ALT_ORIENTATION_SERVICE_RESTART_ACTION".equals(intent.getAction())) {

                service.restartTracking();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
