package net.talvezo.aw.any_notification.orientation;

import net.talvezo.aw.any_notification.ResultListener;

/**
 * Records when the screen turns on and stops tracking when it turns off.
 */
class ScreenStateListener implements ResultListener {
    final OrientationBroadcastingService service;

    ScreenStateListener(OrientationBroadcastingService service) {
        this.service = service;
    }

    @Override
    public void onResult(boolean screenOn) {
        if (screenOn) {
            service.screenOnTime = System.currentTimeMillis();
        }
        if (!screenOn) {
            service.stopTracking();
        }
    }
}
