package net.talvezo.aw.watchface.tracker.history;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DailyForecasts {
    /**
     * LinkedHashMap keeps insertion order, so saved lines follow load order and then new days.
     */
    private final Map<String, ForecastSnapshot> days = new LinkedHashMap<String, ForecastSnapshot>();
    /**
     * The level starts at 5, which in the step tracker's table is one step per call.
     */
    private int level=5;



    public DailyForecasts() {
    }

    public ForecastSnapshot getToday() {
        String today = ForecastSnapshot.today();
        // Asking for a missing day creates it and stores it, so the lookup grows the map.
        ForecastSnapshot forecast = days.get(today);
        if (null == forecast) {
            forecast = new ForecastSnapshot();
            forecast.date = today;
            days.put(today, forecast);
        }
        return forecast;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    void put(String today, ForecastSnapshot f) {
        // The key comes from f.date; the first argument is ignored.
        days.put(f.date, f);
    }

    public int size() {
        return days.size();
    }

    public ForecastSnapshot getYesterday() {
        String yesterday = ForecastSnapshot.yesterday();
        ForecastSnapshot forecast = days.get(yesterday);
        if (null == forecast) {
            forecast = new ForecastSnapshot();
            forecast.date = yesterday;
            days.put(yesterday, forecast);
        }
        return forecast;
    }

    void clear() {
        days.clear();
    }

    /**
     * One serialized line per day, in map order.
     */
    List<String> toLines() {
        Set<String> keys = days.keySet();
        List<String> entries = new ArrayList<String>();
        for (String key: keys) {
            ForecastSnapshot f = days.get(key);
            String encode = f.serialize();
            entries.add(encode);
        }
        return entries;
    }

    public int getLevel() {
        return level;
    }
}
