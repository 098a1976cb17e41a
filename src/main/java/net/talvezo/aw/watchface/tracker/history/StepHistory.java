/*
 * Insertion-ordered map of day records keyed by date, plus a level that defaults to 5. getToday
 * and getYesterday insert an empty record when their key is missing, so reading them grows the
 * map.
 */
package net.talvezo.aw.watchface.tracker.history;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StepHistory {
    private final Map<String, DaySteps> days = new LinkedHashMap<String, DaySteps>();
    private int level=5;



    public StepHistory() {
    }

    public DaySteps getToday() {
        String today = DaySteps.today();
        DaySteps day = days.get(today);
        if (null == day) {
            day = new DaySteps();
            day.date = today;
            days.put(today, day);
        }
        return day;
    }

    /**
     * No range check is made; StepTracker falls back to one step per call for levels outside its
     * table.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Keys by the record's own date and replaces any record for that day.
     */
    void put(String today, DaySteps f) {
        days.put(f.date, f);
    }

    public int size() {
        return days.size();
    }

    public DaySteps getYesterday() {
        String yesterday = DaySteps.yesterday();
        DaySteps day = days.get(yesterday);
        if (null == day) {
            day = new DaySteps();
            day.date = yesterday;
            days.put(yesterday, day);
        }
        return day;
    }

    void clear() {
        days.clear();
    }

    /**
     * Lines come out in first-insertion order, one serialized record per line.
     */
    List<String> toLines() {
        Set<String> keys = days.keySet();
        List<String> entries = new ArrayList<String>();
        for (String key: keys) {
            DaySteps f = days.get(key);
            String encode = f.serialize();
            entries.add(encode);
        }
        return entries;
    }

    public int getLevel() {
        return level;
    }
}
