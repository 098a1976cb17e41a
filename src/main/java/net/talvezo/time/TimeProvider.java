/*
 * Builds one reusable RenderRequest snapshot of the clock in a fixed time zone and attaches device
 * levels, forecast data, event flags, moon ages and day info taken from shared singleton sources.
 * Each refreshTimeData call reads the time once. It fills date and clock fields from Time and the
 * 12-hour, meridiem and weekday fields from a Calendar set to the same instant, then updates the
 * snapshot's WatchState step by step. The same RenderRequest object is mutated and returned every
 * time, so callers holding it see later refreshes. Static flags control throttling and listener
 * notification for all instances.
 */
package net.talvezo.time;

import android.text.format.Time;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import net.talvezo.daylight.model.DayResolver;
import net.talvezo.aw.event.update.EventUpdate;
import net.talvezo.aw.event.update.model.EventValue;
import net.talvezo.aw.watchface.source.BatteryLevelSource;
import net.talvezo.aw.watchface.source.DataUpdateSource;
import net.talvezo.aw.watchface.service.WatchFaceReceiver;
import net.talvezo.aw.watchface.source.exchange.WatchFaceExchangeSource;
import net.talvezo.e.a.moon.MoonPhaseCalculator;
import net.talvezo.weather.base.ForecastReading;
import net.talvezo.weather.base.ForecastReadings;

/**
 * Produces snapshots of the current time.
 * Allows for external listening to time updates.
 * @see RenderRequest
 */
public class TimeProvider {

    /**
     * Static, so one listener serves every provider; it is only called when notifyEnabled is also
     * true.
     */
    public static TimeListener listener;
    private static boolean notifyEnabled = false;
    /**
     * Static, so enabling it throttles every instance.
     */
    public static boolean throttleEnabled = false;
    private String timeZoneId;
    private Time time;
    private Calendar calendar;
    private final MoonPhaseCalculator moonPhaseCalculator = new MoonPhaseCalculator();
    private DayResolver dayResolver = new DayResolver();
    private final RenderRequest timeData = new RenderRequest();
    /**
     * Access stamp of the last data update seen, used to reload the forecast only when the stamp
     * changes.
     */
    private String lastAccessTime = "";
    private long lastRefreshMillis = 0;

    /**
     * Create time provider with current timezone.
     */
    public TimeProvider() {
        this(null);
    }

    /**
     * Create TimeProvider
     * @param timeZoneId use specified timezone or current timezone if null.
     */
    public TimeProvider(String timeZoneId) {

        // With no zone given, the current zone id is stored, so later refreshes keep using the
        // zone in effect at construction.
        if (null == timeZoneId)
        {
            this.timeZoneId = getCurrentTimezone();
            this.time = new Time();
            time.setToNow();
            this.calendar = Calendar.getInstance();
        }
        else
        {
            this.timeZoneId = timeZoneId;
            this.time = new Time(timeZoneId);
            time.setToNow();
            this.calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
        }
    }

    /**
     * Get current timezone id.
     * @return timezone id.
     */
    public static String getCurrentTimezone() {
        return Time.getCurrentTimezone();
    }

    /**
     * Access current time data.
     * @return RenderRequest with current render configuration.
     * @see RenderRequest
     */
    public RenderRequest getTimeData() {
        return timeData;
    }

    /**
     * Updates current time data with current time values.
     * @return current RenderRequest with values assigned.
     */
    public RenderRequest refreshTimeData() {

        if(TimeProvider.throttleEnabled) {
            long currentTimeMillis = System.currentTimeMillis();
            // Only refreshes more than 500 ms apart pass: with the last one at 1000 ms, a call at
            // 1400 returns the unchanged snapshot and a call at 1501 proceeds. A throttled call
            // skips every update, including tick and the listener.
            if((currentTimeMillis - lastRefreshMillis) > 500) {
                lastRefreshMillis = currentTimeMillis;
            } else {
                return timeData;
            }
        }

        time.setToNow();

        // A fresh Calendar is fetched on every refresh and set to the instant time holds, so the
        // fields read from each of them agree even across a minute boundary.
        if (timeZoneId != null) {
            calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
        } else {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(time.toMillis(false));

        int hour24 = calendar.get(Calendar.HOUR_OF_DAY);
        // HOUR runs from 0 to 11, so midnight and noon give 0.
        int hour12 = calendar.get(Calendar.HOUR);

        TimeZone tz = calendar.getTimeZone();

        int amOrPm = calendar.get(Calendar.AM_PM);
        Meridiem meridiem = (amOrPm == Calendar.AM) ? Meridiem.AM : Meridiem.PM;

        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Any value not matched as Monday to Saturday falls through to SUNDAY.
        Weekday weekday =
                Calendar.MONDAY == day ? Weekday.MONDAY
                        : Calendar.TUESDAY == day ? Weekday.TUESDAY
                        : Calendar.WEDNESDAY == day ? Weekday.WEDNESDAY
                        : Calendar.THURSDAY == day ? Weekday.THURSDAY
                        : Calendar.FRIDAY == day ? Weekday.FRIDAY
                        : Calendar.SATURDAY == day ? Weekday.SATURDAY
                        : Weekday.SUNDAY;

        timeData.provider = this;
        timeData.timeZoneId = timeZoneId;
        timeData.year = time.year;
        // Time counts months from 0, so adding 1 gives 1 to 12.
        timeData.month = time.month + 1;
        timeData.dayOfMonth = time.monthDay;
        timeData.hour = time.hour;
        timeData.hour12 = hour12;
        timeData.minute = time.minute;
        timeData.second = time.second;
        timeData.meridiem = meridiem;
        timeData.weekday = weekday;
        timeData.calendar = calendar;

        // The offset in milliseconds is the raw offset plus the DST saving when the present moment
        // is in daylight time, so 3600000 plus 3600000 gives 7200000.
        int referenceOffset = tz.getRawOffset();

        if (tz.useDaylightTime()) {
            if (tz.inDaylightTime(new Date()))
            {
                referenceOffset += tz.getDSTSavings();
            }
        }

        timeData.utcOffset = referenceOffset;
        // tick counts the refreshes that were not throttled.
        timeData.tick++;
        // The listener runs before the watch state below is refreshed, so at that moment it still
        // holds the previous refresh's levels, forecast, flags and moon ages.
        if (TimeProvider.notifyEnabled && listener != null) {
            listener.onTimeUpdated(timeData);
        }

        WatchState watchState = timeData.watchState;
        LevelState levelState = watchState.levelState;

        BatteryLevelSource batteryLevelSource = BatteryLevelSource.getInstance();
        // A level is available only when its state is above zero; both levels are copied either
        // way.
        if (batteryLevelSource.hasLevels()) {
            int level = batteryLevelSource.getSecondaryState();
            levelState.primaryAvailable = batteryLevelSource.getPrimaryState() > 0;
            levelState.secondaryAvailable = level > 0;
            levelState.primaryLevel = batteryLevelSource.getPrimaryLevel();
            levelState.secondaryLevel = batteryLevelSource.getSecondaryLevel();
        } else {
            levelState.primaryAvailable = false;
            levelState.secondaryAvailable = false;
        }

        // An override source replaces both levels and marks them available.
        if(batteryLevelSource.hasOverride()) {
            levelState.primaryAvailable = true;
            levelState.secondaryAvailable = true;
            levelState.primaryLevel = batteryLevelSource.getOverridePrimaryLevel();
            levelState.secondaryLevel = batteryLevelSource.getOverrideSecondaryLevel();
        }

        WatchFaceExchangeSource exchangeSource = WatchFaceExchangeSource.getInstance();

        // Without a new exchange the previous faceExchange stays.
        if (exchangeSource.hasExchange()) {
            watchState.faceExchange = exchangeSource.getExchange();
        }

        // The snapshot's own ForecastReading is loaded in place, not replaced.
        ForecastReading data = watchState.forecastReading;

        DataUpdateSource dataUpdateSource = DataUpdateSource.getInstance();
        if (dataUpdateSource.hasUpdate()) {

            Map<String, Object> dataMap = dataUpdateSource.getData();

            if (null == dataMap) {
                data.valid = false;
            } else {
                String accessTime = (String) dataMap.get("accessTime");

                boolean isNewData = false;

                // A changed stamp counts as new data. Since lastAccessTime starts empty, the first
                // map is new unless its stamp is empty, and after a map with no stamp the next
                // refresh also treats its data as new.
                if (null == lastAccessTime) {
                    isNewData = true;
                } else if (false == lastAccessTime.equals(accessTime)) {
                    isNewData = true;
                }

                if (isNewData) {
                    data.load(dataMap);

                }

                // The stamp is stored whether or not the data was new.
                lastAccessTime = accessTime;
                if (isNewData) {

                    // ForecastReadings is rebuilt only from new data that has forecasts; otherwise
                    // the previous set stays.
                    if(data.forecasts != null) {
                        watchState.forecastReadings = new ForecastReadings(data);
                    }
                }
            }

        } else {

            // Without an update the reading is marked invalid but keeps its old values.
            data.valid = false;
        }

        WatchFaceReceiver eventSource = WatchFaceReceiver.getInstance();

        FlagState flagState = watchState.flagState;
        if (eventSource.hasEventData()) {

            Map<String, Object> eventMap = eventSource.getEventData();

            // A null map clears the flag; a non-null map activates it and applies the event,
            // carrying the receiver's forced setting.
            if (null == eventMap) {
                flagState.active = false;
            } else {

                flagState.active = true;

                EventUpdate eventUpdate = new EventUpdate(eventMap);
                eventUpdate.setForced(eventSource.isForced());
                eventUpdate.applyTo(flagState.eventState);
            }

        } else {

            flagState.active = false;
        }

        // A forced receiver activates the flag even without event data, and an existing
        // forcedValue is reused by overwriting its fields.
        if(eventSource.isForced()) {
            flagState.active = true;
            if (flagState.eventState.forcedValue == null) {
                flagState.eventState.forcedValue = new EventValue(eventSource.getForcedValue(), true);
            } else {
                flagState.eventState.forcedValue.forced = true;
                flagState.eventState.forcedValue.value = eventSource.getForcedValue();
            }
        }

        try {

            // Both ages use this.calendar, which is already set to the instant just read.
            MoonAge moonAge = watchState.moonAge;

            // Failures in the calculation are logged and the previous ages are kept.
            moonAge.atNoon = this.moonPhaseCalculator.moonAgeAtNoon(this.calendar);
            moonAge.now = this.moonPhaseCalculator.moonAgeNow(this.calendar);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        try {

            // Day info needs the sunrise and sunset, so it is only resolved from a valid forecast
            // reading; otherwise the previous dayInfo stays.
            if (data.valid) {

                this.dayResolver.load(data.sunriseText, data.sunsetText);
                timeData.watchState.dayInfo = this.dayResolver.resolve(this.calendar);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Returns the shared snapshot, the same object getTimeData gives.
        return timeData;
    }
}
