/*
 * Selects which day's step snapshot to show: today or yesterday.
 */
package net.talvezo.e.a.e.elapsed;

public enum DayOffset {
    TODAY, YESTERDAY
}
