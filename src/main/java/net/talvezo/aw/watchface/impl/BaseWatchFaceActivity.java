package net.talvezo.aw.watchface.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import net.talvezo.aw.watchface.EngineConfig;
import net.talvezo.aw.watchface.WatchFaceEngine;
import net.talvezo.aw.watchface.WatchFaceShape;
import net.talvezo.aw.watchface.ma48.R;
import net.talvezo.aw.watchface.source.BatteryLevelSource;

/**
 * An activity that shows a watch face full screen in an ImageView and redraws it every second
 * while resumed. The subclass creates the engine and applies its settings to it.
 */
public abstract class BaseWatchFaceActivity extends Activity implements View.OnLayoutChangeListener {

    /**
     * Bound to the main looper, so frames and layout changes reach the engine on the UI thread.
     */
    private final Handler uiThreadHandler = new Handler(Looper.getMainLooper());
    private WatchFaceEngine engine;

    /**
     * Draws a frame, then comes back at the start of the next second.
     */
    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            engine.redraw();
            // The delay aims at the next second boundary: at a clock reading ending in 250 ms it
            // is 750 ms; on an exact boundary it is a full 1000.
            uiThreadHandler.postDelayed(this, 1000 - System.currentTimeMillis() % 1000);
        }
    };

    public abstract WatchFaceEngine createEngine(Context context, View parent, Handler uiThreadHandler, EngineConfig engineConfig);

    /**
     * force applies every setting, not only those that changed.
     */
    public abstract void applySettings(boolean force);

    public WatchFaceEngine getEngine() {
        return engine;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_face);
    }

    /**
     * Runs after the subclass's onCreate, so the settings it loads there are there when the
     * engine is created.
     */
    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        engine = createEngine(getAppContext(), findViewById(android.R.id.content), uiThreadHandler, new EngineConfig());
        engine.getLayoutProperty().imageViewId = R.id.watch_face_image;
        // The listener is added only after the engine exists, since onLayoutChange uses it.
        findViewById(R.id.watch_face_image).addOnLayoutChangeListener(this);
        // true applies every setting once, as the new engine has none yet.
        applySettings(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The watch's own battery level (the sticky broadcast) for the face's primary ring.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // With a null receiver, registerReceiver only returns the last sticky battery intent, or
        // null if there is none; the level is read once per resume.
        if (battery != null) {
            // Level as a percentage of scale: level 9 of scale 10 gives 90.0. Secondary state 0
            // leaves the phone's level marked unknown.
            BatteryLevelSource.getInstance().setLevels(battery.getIntExtra(BatteryManager.EXTRA_STATUS, 0),
                    100f * battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100), 0, 0);
        }
        // Starts the frame loop; onPause removes it.
        uiThreadHandler.post(frameTask);
    }

    @Override
    protected void onPause() {
        uiThreadHandler.removeCallbacks(frameTask);
        super.onPause();
    }

    /**
     * A new size rebuilds the face's layers for it; the frame is drawn after the layout pass.
     */
    @Override
    public void onLayoutChange(final View view, final int left, final int top, final int right, final int bottom,
                               final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        // Only a change of size counts; a view that only moves is ignored.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            // The shape comes from the device configuration, not the view's proportions.
            final boolean round = getResources().getConfiguration().isScreenRound();
            engine.setShapeAndSize(round ? WatchFaceShape.ROUND : WatchFaceShape.RECT, right - left, bottom - top);
            // Removing before posting keeps a single loop; two loops would each redraw once a
            // second.
            uiThreadHandler.removeCallbacks(frameTask);
            uiThreadHandler.post(frameTask);
        }
    }
}
