/*
 * Mutable step count with an active flag; start stamps the start time, and both count setters
 * stamp the last-event time.
 */
package net.talvezo.aw.watchface.exchange;

public class ActivityTimer {
    private int count = 0;
    private long lastEventTime = -1;
    private long startTime = -1;
    private boolean active;

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void setCount(int steps) {
        this.count = steps;
        lastEventTime = System.currentTimeMillis();
    }

    public void setActive(boolean activity) {
        active = activity;
    }

    public long getElapsedMillis() {
        // Before start is called, startTime is -1, so this returns the current time plus one.
        return System.currentTimeMillis() - startTime;
    }

    public boolean isActive() {
        return active;
    }

    public void increment() {
        count++;
        lastEventTime = System.currentTimeMillis();
    }

    public int getCount() {
        return count;
    }
}
