/*
 * Produces simulated GPS fixes in a loop until stopRunning clears the flag. Each fix is posted to
 * the tracker's handler, where PostLocationTask feeds it into the real location listener.
 */
package net.talvezo.aw.any_notification.orientation.gps;

import android.location.Location;
import android.location.LocationManager;

class FakeLocationThread extends Thread {
    final LocationTracker tracker;
    private long intervalMs = 1000;
    private boolean running = true;

    public FakeLocationThread(LocationTracker tracker, final long intervalMs) {
        super();
        this.tracker = tracker;
        this.intervalMs = intervalMs;
    }

    public void stopRunning() {
        running = false;
    }

    @Override
    public void run() {

        while (running) {
            final Location fake = new Location(LocationManager.GPS_PROVIDER);
            // A single jitter in [0, 2) is added to every field, so for example jit 0.5 gives
            // speed 20.5 and altitude 200.5.
            float jit = (float) (Math.random() * 2.0f);
            fake.setLatitude(41.85 + jit);
            fake.setLongitude(-87.65 + jit);
            fake.setSpeed(20.0f + jit);
            fake.setAltitude(200.0f + jit);
            fake.setTime(System.currentTimeMillis());
            fake.setAccuracy(20.0f + jit);
            fake.setBearing(135.0f + jit);
            final Runnable resultSetter = new PostLocationTask(this, fake);
            tracker.handler.post(resultSetter);
            try {
                // Sleeps the interval plus one second: 1 s while the first fix is awaited (minTime
                // 0), 61 s at a 60 s interval.
                Thread.sleep(intervalMs + 1 * 1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
    }

}
