package net.talvezo.weather.base;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.talvezo.weather.simple.QueryEncoder;

/**
 * The forecast entries a reading carries, decoded from what SimpleForecast.toEncodedQuery wrote:
 * Base64 of the comma-joined entries, each the Base64 of "key=value," pairs, with '=' padding sent
 * as '_'.
 */
public class ForecastReadings {
    /**
     * In the order sent, the next span first.
     */
    public final List<ForecastReading> readings = new ArrayList<ForecastReading>();
    /**
     * Tomorrow's entry nearest noon, with the highest and lowest temperatures of all of
     * tomorrow's entries; null when none is for tomorrow.
     */
    public ForecastReading tomorrow;

    /**
     * Empty entries are skipped, so an empty decoded text or a trailing comma adds no reading.
     */
    public ForecastReadings(ForecastReading reading) {
        for (String entry : QueryEncoder.decode(reading.forecasts).split(",")) {
            if (entry.isEmpty()) {
                continue;
            }
            ForecastReading forecast = new ForecastReading();
            forecast.load(QueryEncoder.fromQueryString(entry));
            readings.add(forecast);
        }
        collectTomorrow();
    }

    /**
     * "Tomorrow" is the calendar day after now in the default zone. Year and day of year are
     * compared, so a year end matches too.
     */
    private void collectTomorrow() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        Calendar at = Calendar.getInstance();
        double high = 0;
        double low = 0;
        long bestDistance = Long.MAX_VALUE;
        for (ForecastReading r : readings) {
            if (r.date == null) {
                continue;
            }
            at.setTime(r.date);
            if (at.get(Calendar.YEAR) != day.get(Calendar.YEAR)
                    || at.get(Calendar.DAY_OF_YEAR) != day.get(Calendar.DAY_OF_YEAR)) {
                continue;
            }
            // A missing or unparseable temperature counts as 0 and can pull low down to 0.
            double max = kelvin(r.maxKelvin);
            double min = kelvin(r.minKelvin);
            // The first entry for tomorrow seeds high and low, so the starting zeros never win.
            if (tomorrow == null || max > high) {
                high = max;
            }
            if (tomorrow == null || min < low) {
                low = min;
            }
            // Minutes from noon: 15:00 and 09:00 both give 180. On a tie the earlier entry stays,
            // because the test is strict.
            long distance = Math.abs(at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE) - 12 * 60);
            if (tomorrow == null || distance < bestDistance) {
                bestDistance = distance;
                // Only these fields are copied; sunrise, wind and the rest stay null.
                tomorrow = new ForecastReading();
                tomorrow.valid = r.valid;
                tomorrow.date = r.date;
                tomorrow.temperature = r.temperature;
                tomorrow.dayPeriod = r.dayPeriod;
                tomorrow.skyCondition = r.skyCondition;
            }
        }
        if (tomorrow != null) {
            // For example 298.15 is stored as "298.15".
            tomorrow.maxKelvin = String.valueOf(high);
            tomorrow.minKelvin = String.valueOf(low);
        }
    }

    private static double kelvin(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
