/*
 * Lists six display slots: a weather icon, four temperature variants and a target time.
 */
package net.talvezo.e.a.e.complication;

public enum ComplicationSlot {
    WEATHER_ICON,
    TEMPERATURE_F,
    TEMPERATURE_C,
    TEMPERATURE_F_HIGH_LOW,
    TEMPERATURE_C_HIGH_LOW,
    TARGET_TIME
}
