/*
 * Writes a history file holding a blank line and today's entry, then checks that StepTracker loads
 * exactly one day with 12 steps. It then deletes the file and records 110 steps through a context
 * whose first getFilesDir call throws. The file existing at the end shows that a later save still
 * writes after a failed one.
 */
package net.talvezo.aw.watchface.tracker.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StepTrackerTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final String history = app.getFilesDir() + "/step_counter_history.txt";

    @Test
    public void aBlankHistoryLineIsSkippedAndAFailedSaveIsTriedAgain() {
        String today = "date=" + DaySteps.today() + ",stepCount=12,totalWalkingSec=0,totalWalkingCentiMeters=900";
        new HistoryStore().write(history, Arrays.asList("", today), false);
        StepTracker loaded = new StepTracker(app);
        loaded.loadHistory();
        // One day, not two: the blank line yields no entry.
        assertEquals(1, loaded.getDayCount());
        assertEquals(12, loaded.getStepHistory().getToday().stepCount);

        new File(history).delete();
        // The first save fails (no files folder yet); the next one, 55 steps later, writes.
        StepTracker tracker = new StepTracker(new ContextWrapper(app) {
            // Per wrapper instance, so only the very first getFilesDir call throws.
            private boolean failed;

            @Override
            public File getFilesDir() {
                if (!failed) {
                    failed = true;
                    throw new IllegalStateException("storage not ready");
                }
                return super.getFilesDir();
            }
        });
        // 110 steps span two saves 55 steps apart: the first hits the throwing call and the second
        // writes.
        for (int i = 0; i < 110; i++) {
            tracker.recordStep();
        }
        assertTrue(new File(history).exists());
    }
}
