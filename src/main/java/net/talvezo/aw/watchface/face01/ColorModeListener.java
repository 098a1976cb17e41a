/*
 * Brings the activity's face back to colour when the default display turns on, by setting
 * NORMAL_MODE on its engine.
 */
package net.talvezo.aw.watchface.face01;

import android.view.Display;

import net.talvezo.aw.mode.observer.ModeObserver;
import net.talvezo.aw.watchface.DisplayMode;
import net.talvezo.aw.watchface.WatchFaceEngine;
import net.talvezo.aw.watchface.receiver.ColorModeController;

/**
 * When the display wakes up, draws the face in colour again.
 */
class ColorModeListener implements ModeObserver.ModeListener {
    private final WatchFaceSettingsActivity activity;

    ColorModeListener(final WatchFaceSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDisplayStateChanged(final int state) {
        final WatchFaceEngine engine = activity.getEngine();
        // Nothing happens before the activity has an engine, or while colour mode is off in
        // ColorModeController.
        if (engine == null || !ColorModeController.getInstance().isColorMode()) {
            return;
        }
        // The engine reports BLACK_WHITE_MODE instead if its black-and-white flag is set.
        if (Display.STATE_ON == state) {
            engine.setDisplayMode(DisplayMode.NORMAL_MODE);
        }
    }
}
