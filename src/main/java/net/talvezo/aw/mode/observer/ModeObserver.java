package net.talvezo.aw.mode.observer;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the state of the default display (awake, dozing in its low-power state, off) and tells
 * its listeners, on the main thread, the state when started and on every change of the display.
 */
public class ModeObserver implements DisplayManager.DisplayListener {

    public interface ModeListener {
        /**
         * state is one of the Display.STATE_ values.
         */
        void onDisplayStateChanged(int state);
    }

    private final DisplayManager displayManager;
    /**
     * Not synchronized. Listeners added after start hear only later changes.
     */
    private final List<ModeListener> listeners = new ArrayList<ModeListener>();

    public ModeObserver(final Context context) {
        this.displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
    }

    public void addListener(final ModeListener listener) {
        listeners.add(listener);
    }

    public void start() {
        // Changes arrive on the main looper, whatever thread calls start.
        displayManager.registerDisplayListener(this, new Handler(Looper.getMainLooper()));
        // This first notification runs on the caller's thread, so listeners hear the current state
        // without waiting for a change.
        notifyListeners();
    }

    public void stop() {
        // Only stops change notifications; the listeners stay in the list for a later start.
        displayManager.unregisterDisplayListener(this);
    }

    @Override
    public void onDisplayAdded(final int displayId) {
    }

    @Override
    public void onDisplayRemoved(final int displayId) {
    }

    @Override
    public void onDisplayChanged(final int displayId) {
        // Changes of other displays are ignored.
        if (Display.DEFAULT_DISPLAY == displayId) {
            notifyListeners();
        }
    }

    private void notifyListeners() {
        // Sends the current state, not a delta. onDisplayChanged also fires for changes other than
        // state, so listeners may hear the same state twice.
        final int state = displayManager.getDisplay(Display.DEFAULT_DISPLAY).getState();
        for (final ModeListener listener : listeners) {
            listener.onDisplayStateChanged(state);
        }
    }
}
