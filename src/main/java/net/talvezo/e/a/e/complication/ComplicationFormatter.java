/*
 * Turns a forecast reading and a validity flag into display text.
 */
package net.talvezo.e.a.e.complication;

import net.talvezo.weather.base.ForecastReading;

public interface ComplicationFormatter {
	String format(boolean dataPresent, ForecastReading data);
}
