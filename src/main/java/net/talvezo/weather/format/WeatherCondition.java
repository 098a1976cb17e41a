/*
 * Ten weather condition constants, the last being UNKNOWN.
 */
package net.talvezo.weather.format;

public enum WeatherCondition {

	CLEAR, FEW_CLOUDS, CLOUDS, THICK_CLOUDS, SHOWER_RAIN, RAIN, THUNDER, SNOW, MIST, UNKNOWN

}
