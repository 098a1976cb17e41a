/*
 * The two temperature display units, Celsius and Fahrenheit.
 */
package net.talvezo.weather.format;

public enum TemperatureUnit {

	C, F

}
