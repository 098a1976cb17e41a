/*
 * Runs on the tracker's handler thread and passes one simulated Location to the tracker's
 * listener, so fake fixes follow the same path as real ones.
 */
package net.talvezo.aw.any_notification.orientation.gps;

import android.location.Location;

class PostLocationTask implements Runnable {
    final FakeLocationThread thread;
    final Location location;

    PostLocationTask(FakeLocationThread thread, Location location) {
        this.thread = thread;
        this.location = location;
    }

    @Override
    public void run() {
        thread.tracker.locationListener.onLocationChanged(location);
    }

}
