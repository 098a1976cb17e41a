/*
 * Generates step counts from a rate table and random draws. recordStep adds steps, distance and
 * walking time to today's record at the history's level, and saves on every 55th call. loadHistory
 * rebuilds the history from a file in the app's files directory and keeps records no older than 30
 * days.
 */
package net.talvezo.aw.watchface.tracker.history;

import android.content.Context;

import java.util.Date;
import java.util.List;

public class StepTracker {
    private final StepHistory days = new StepHistory();
    private final HistoryStore store = new HistoryStore();
    private Context context;
    private int tickCount = 0;
    // per level: step rate and the share of elapsed time counted as walking
    private static double[][] rateTable = {
            {0, 0},
            {0.05, 0.1},
            {0.1, 0.15},
            {0.25, 0.3},
            {0.5, 0.5},
            {1, 1},
            {2, 2},
            {4, 3.5},
            {7, 6},
            {10, 8},
            {15, 10}
    };


    public StepTracker(Context c) {
        this.context = c;
    }

    private String getHistoryFilename() {
        String fn = StepTracker.this.getContext().getFilesDir().getAbsolutePath();
        fn += "/step_counter_history.txt";
        return fn;
    }

    public Context getContext() {
        return context;
    }

    public int getDayCount() {
        return days.size();
    }

    /**
     * Memory is cleared first, so with no file the history ends empty.
     */
    public void loadHistory() {
        days.clear();
        Date today = new Date();
        String historyFileName = getHistoryFilename();
        if (store.exists(historyFileName)) {
            List<String> raws = store.readLines(historyFileName);
            int count = raws.size();
            for (int index = 0; index < count; ++index) {
                String raw = raws.get(index);
                DaySteps f = new DaySteps();
                // Whether a line is kept rests only on its date: if a later field fails, the
                // record still keeps its date and earlier values.
                f.parse(raw);
                // A blank or malformed line leaves the date unset; that line is skipped.
                if (f.date == null) {
                    continue;
                }
                Date dt = f.parseDate();
                // An unparsable date means now, so diff is near 0 and the record is kept.
                long diff = today.getTime() - dt.getTime();
                // keep only the last 30 days
                if (diff <= 2592000000L) {
                    days.put(f.date, f);
                }
            }
        }
    }

    public void saveHistory() {
        String historyFileName = getHistoryFilename();
        List<String> raws = days.toLines();
        int count = raws.size();
        for (int index = 0; index < count; ++index) {
        }
        store.write(historyFileName, raws, false);
    }

    public StepHistory getStepHistory() {
        return days;
    }

    public void recordStep() {
        DaySteps today = days.getToday();
        int l = days.getLevel();
        // A level outside the table throws on lookup, is caught, and leaves both values at 1, so
        // one step is added per call.
        double rate = 1;
        double walkingShare = 1;
        try {
            rate = rateTable[l][0];
            walkingShare = rateTable[l][1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        int deltaSteps = 0;
        double pickRatio = 0;
        if (rate >= 1) {
            deltaSteps = (int) rate;
            pickRatio = walkingShare;
            today.stepCount += deltaSteps;
        } else {
            // below one step per call, a step is added at random
            int i_rate = (int) (1 / rate);
            // Level 1 (rate 0.05) gives 20, so a step comes when the draw is 0, about one call in
            // 20. Without a step the share stays 0.
            int randomVal = (int) (i_rate * Math.random());
            if ((randomVal) == 0) {
                pickRatio = 1;
                deltaSteps = 1;
                today.stepCount += deltaSteps;
            }
        }

        // Each step counts as 75 cm, so 4 steps add 300.
        today.totalWalkingCentiMeters += deltaSteps * 75;

        long deltaTime = 0;
        long lastUpdate = today.lastUpdate;
        long now = System.currentTimeMillis();
        long elapsed = now - lastUpdate;
        // Gaps over 30 s add a flat 4000; gaps under 10 s add the gap in ms times the share; gaps
        // of 10 to 30 s add nothing. The first call, with lastUpdate 0, takes the 4000 path.
        if (elapsed > 30000L) {
            deltaTime = 4000L;
            today.totalWalkingSec += deltaTime;
        }
        if (elapsed < 10000L) {
            deltaTime = elapsed;
            // The compound assignment casts the double back to long, so 2000 ms at share 3.5 adds
            // 7000.
            today.totalWalkingSec += (deltaTime * pickRatio);
        }
        today.lastUpdate = now;

        // Failures while saving are caught, so step recording goes on.
        try {
            // history is saved every 55 calls
            tickCount++;
            if (tickCount==55) {
                // Reset first, so a failed save is tried again 55 calls later.
                tickCount = 0;
                saveHistory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
