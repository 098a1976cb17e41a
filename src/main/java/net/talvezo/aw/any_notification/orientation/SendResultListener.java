package net.talvezo.aw.any_notification.orientation;

import net.talvezo.aw.any_notification.ResultListener;

/**
 * Records when a send went through and stops tracking when one did not.
 */
class SendResultListener implements ResultListener {
    final OrientationBroadcastingService service;

    SendResultListener(OrientationBroadcastingService service) {
        this.service = service;
    }

    @Override
    public void onResult(boolean sent) {
        if (sent) {
            // Only a successful send stamps lastSendTime. A failure keeps the previous time and
            // stops tracking, which ends the run loop.
            service.lastSendTime = System.currentTimeMillis();
        }
        if (!sent) {
            service.stopTracking();
        }
    }
}
