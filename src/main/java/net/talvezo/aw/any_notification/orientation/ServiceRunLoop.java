/*
 * Keeps the service alive by sleeping in one-second steps and counting them until service.running
 * turns false. It then clears the service's loopThread and stops the service.
 */
package net.talvezo.aw.any_notification.orientation;

class ServiceRunLoop implements Runnable {
    final OrientationBroadcastingService service;
    long elapsedSeconds;

    ServiceRunLoop(OrientationBroadcastingService service) {
        this.service = service;
        elapsedSeconds = 0;
    }

    @Override
    public void run() {
        // The flag is checked once a second, so stopping can lag by up to a second; an interrupt
        // only ends the current sleep.
        while (service.running) {
            elapsedSeconds++;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
        service.loopThread = null;

        service.stopSelf();
    }
}
