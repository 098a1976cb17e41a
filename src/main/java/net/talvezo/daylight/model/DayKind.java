/*
 * Marks a DayInfo span as daytime or night.
 */
package net.talvezo.daylight.model;

public enum DayKind {
    DAY, NIGHT
}
