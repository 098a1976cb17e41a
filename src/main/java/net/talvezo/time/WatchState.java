/*
 * Groups the watch data that TimeProvider refreshes on each snapshot and formatters read; the
 * final members are reused objects updated in place.
 */
package net.talvezo.time;

import net.talvezo.daylight.model.DayInfo;
import net.talvezo.weather.base.ForecastReading;
import net.talvezo.weather.base.ForecastReadings;
import net.talvezo.aw.watchface.exchange.WatchFaceExchange;

public class WatchState {

    public final LevelState levelState = new LevelState();
    public final ForecastReading forecastReading = new ForecastReading();
    /**
     * Null until new forecast data arrives.
     */
    public ForecastReadings forecastReadings;
    public DayInfo dayInfo = null;
    public final MoonAge moonAge = new MoonAge();
    public WatchFaceExchange faceExchange = null;
    public final FlagState flagState = new FlagState();

}
