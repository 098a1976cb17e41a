package net.talvezo.e.a.e.complication;

import net.talvezo.weather.base.ForecastReadings;

/**
 * Builds label text from the forecast readings and whether one is configured.
 */
public interface LabelFormatter {
    String format(boolean configured, ForecastReadings forecast);
}
