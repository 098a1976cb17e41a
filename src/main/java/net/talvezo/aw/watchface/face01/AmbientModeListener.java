package net.talvezo.aw.watchface.face01;

import android.view.Display;

import net.talvezo.aw.mode.observer.ModeObserver;
import net.talvezo.aw.watchface.DisplayMode;
import net.talvezo.aw.watchface.WatchFaceEngine;
import net.talvezo.aw.watchface.receiver.AmbientModeController;

/**
 * When the display goes into its low-power state, draws the face in its ambient mode, or dimmed
 * if it has no ambient mode.
 */
class AmbientModeListener implements ModeObserver.ModeListener {
    private final WatchFaceSettingsActivity activity;

    AmbientModeListener(final WatchFaceSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDisplayStateChanged(final int state) {
        final WatchFaceEngine engine = activity.getEngine();
        // Does nothing without an engine, or while the controller reports ambient mode off.
        if (engine == null || !AmbientModeController.getInstance().isAmbientMode()) {
            return;
        }
        // Both doze states count. Ambient wins over dimmed, and a face with neither keeps its
        // current mode.
        if (Display.STATE_DOZE == state || Display.STATE_DOZE_SUSPEND == state) {
            if (engine.usesAmbientMode()) {
                engine.setDisplayMode(DisplayMode.AMBIENT_MODE);
            } else if (engine.usesDimmedMode()) {
                engine.setDisplayMode(DisplayMode.DIMMED_MODE);
            }
        }
    }
}
