/*
 * Two constants that distinguish day from night.
 */
package net.talvezo.weather.format;

public enum DayPeriod {

	DAY, NIGHT

}
