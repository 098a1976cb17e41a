package net.talvezo.time;

/**
 * Enumeration for account for early morning hours versus late evening hours for usages like 12-hour clock.
 */
public enum Meridiem {
    /**
     * Set from Calendar.AM_PM on each refresh.
     */
    AM,
    PM
}
