package net.talvezo.e.a.e.complication;

import net.talvezo.weather.base.ForecastRequest;

/**
 * Builds label text from a forecast request and whether one is configured.
 */
public interface LabelFormatter {
    String format(boolean configured, ForecastRequest weatherRequest);
}
