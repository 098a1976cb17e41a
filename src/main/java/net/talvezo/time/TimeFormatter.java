/*
 * Base for formatters whose getValue builds a string from a RenderRequest snapshot passed in
 * through setTimeData. The protected helpers turn its fields into zero-padded numbers, hour labels
 * and three-letter weekdays, and expose the snapshot's watch state. setTimeData must be called
 * before any helper, since each one reads timeData.
 */
package net.talvezo.time;

import java.util.Calendar;

import net.talvezo.aw.watchface.exchange.WatchFaceExchange;
import net.talvezo.weather.base.ForecastReading;
import net.talvezo.weather.base.ForecastReadings;

/**
 * Format time units via methods for various formatting styles.
 * @see RenderRequest
 */
public abstract class TimeFormatter {

    private RenderRequest timeData;

    /**
     * Get implementation.
     * @return result of routine string production.
     */
    public abstract String getValue();

    /**
     * Only 0 becomes 12, for 12-hour display; other values pass through unpadded, so 0 gives "12"
     * and 7 gives "7".
     */
    public String formatHour(int i) {

        if(i == 0) {
            i = 12;
        }

        return "" + i;
    }

    public void setTimeData(RenderRequest timeData) {
        this.timeData = timeData;
    }

    protected String formatYear() {
        return padFour(this.timeData.year);
    }

    protected String padTwo(int number) {
        // Pads to at least two digits: 5 gives "05", while 123 stays "123".
        return String.format("%1$02d", number);
    }

    protected String formatWeekNumber() {

        // Reads the device calendar at call time, not the snapshot, so the result can differ from
        // the other fields.
        int month = Calendar.getInstance().get(Calendar.MONTH) +1;
        int week = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);

        // Late December days that the calendar counts as week 1 of the next year are shown as
        // "53".
        if (month == 12) {
            if (week == 1) {
                week = 53;
            }
        }

        return padTwo(week);
    }

    protected String padFour(int number) {
        // 987 gives "0987".
        return String.format("%1$04d", number);
    }

    /**
     * The month number, for example "03" for March.
     */
    protected String formatMonth() {
        return padTwo(this.timeData.month);
    }

    protected String formatDayOfMonth() {
        return padTwo(this.timeData.dayOfMonth);
    }

    protected String formatHour24() {
        return padTwo(this.timeData.hour);
    }

    protected String formatWeekday() {
        String v = "";

        Weekday weekday = this.timeData.weekday;

        // A null weekday makes the switch throw NullPointerException.
        switch (weekday) {

            case MONDAY:
                v = "MON";
                break;
            case TUESDAY:
                v = "TUE";
                break;
            case WEDNESDAY:
                v = "WED";
                break;
            case THURSDAY:
                v = "THU";
                break;
            case FRIDAY:
                v = "FRI";
                break;
            case SATURDAY:
                v = "SAT";
                break;
            case SUNDAY:
                v = "SUN";
                break;
        }

        return v;
    }

    protected String formatHour12Padded() {
        // Maps 0 to 12 before padding: 0 gives "12" and 9 gives "09".
        return padTwo(this.timeData.hour12 == 0 ? 12 : this.timeData.hour12);
    }

    protected String formatHour12() {
        return formatHour(this.timeData.hour12);
    }

    protected String formatMinute() {
        return padTwo(this.timeData.minute);
    }

    protected String formatSecond() {
        return padTwo(this.timeData.second);
    }

    protected int getPrimaryValue() {

        WatchState s = this.timeData.watchState;
        LevelState b = s.levelState;

        // Levels are truncated toward zero, so 73.9 gives 73; -1 means no level.
        if (b.primaryAvailable) {
            return (int) b.primaryLevel;
        }

        return -1;
    }

    protected int getSecondaryValue() {

        WatchState s = this.timeData.watchState;
        LevelState b = s.levelState;

        if (b.secondaryAvailable) {
            return (int) b.secondaryLevel;
        } else {
            return -1;
        }
    }

    /**
     * Null until a refresh finds an exchange.
     */
    protected WatchFaceExchange getFaceData() {
        WatchState s = this.timeData.watchState;
        return s.faceExchange;
    }

    protected MoonAge getMoonAge() {

        WatchState s = this.timeData.watchState;

        return s.moonAge;
    }

    protected ForecastReading getForecastReading() {

        WatchState s = this.timeData.watchState;

        return s.forecastReading;
    }

    /**
     * Null until a refresh loads forecasts.
     */
    protected ForecastReadings getForecastReadings() {

        WatchState s = this.timeData.watchState;

        return s.forecastReadings;
    }
}
