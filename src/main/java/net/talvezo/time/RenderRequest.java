package net.talvezo.time;

import java.util.Calendar;

/**
 * Snapshot of one frame that TimeProvider fills on each refresh; the same instance is reused.
 */
public class RenderRequest {

    /**
     * The instance is refilled on each refresh, so values kept across frames change.
     */
    public TimeProvider provider;
    public String timeZoneId;
    public int year;
    /**
     * 1 to 12.
     */
    public int month;
    public int dayOfMonth;
    public int hour;
    /**
     * 0 to 11.
     */
    public int hour12;
    public int minute;
    public int second;
    /**
     * Milliseconds, daylight saving included.
     */
    public int utcOffset;
    /**
     * Counts the refreshes.
     */
    public int tick;
    public Meridiem meridiem;
    public Weekday weekday;
    public Calendar calendar;
    public final WatchState watchState = new WatchState();
}
