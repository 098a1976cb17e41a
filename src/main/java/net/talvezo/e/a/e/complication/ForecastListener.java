/*
 * Callbacks through which the target-time formatter reports the selected reading and asks for a
 * day's label.
 */
package net.talvezo.e.a.e.complication;

import net.talvezo.weather.base.ForecastReading;

public interface ForecastListener {
    void onForecastUpdated(ForecastReading data);

    String getTextForDay(int offset);

    void onDayUpdated(int nextDay, ForecastReading day);
}
