package net.talvezo.aw.watchface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import net.talvezo.aw.watchface.engine.draw.DrawState;

/**
 * Shows a face in an activity's layout: each frame is drawn by drawFrame into a bitmap that is set
 * on the layout's ImageView. The engine keeps the display mode; a subclass draws the frames and
 * keeps the size, shape and brightness. Every constructor argument may be null (an engine built
 * only to read a face's settings shows nothing).
 */
public abstract class WatchFaceEngine {

    /**
     * Where in the parent view the frames are shown.
     */
    public static class LayoutProperty {
        /**
         * Stays NO_ID until set, and until then redraw finds no view and draws nothing.
         */
        public int imageViewId = View.NO_ID;
    }

    private final Context context;
    private final View parent;
    private final EngineConfig engineConfig;
    private final LayoutProperty layoutProperty = new LayoutProperty();
    private DisplayMode displayMode = DisplayMode.NORMAL_MODE;
    private boolean blackWhiteMode = false;
    /**
     * Reused from frame to frame while the view keeps its size.
     */
    private Bitmap frame;

    /**
     * Frames are drawn on the thread that asks for them; the activity calls from the UI thread
     * that uiThreadHandler runs on.
     */
    public WatchFaceEngine(final Context context, final View parent, final Handler uiThreadHandler, final EngineConfig engineConfig) {
        this.context = context;
        this.parent = parent;
        this.engineConfig = engineConfig;
    }

    public EngineConfig getEngineConfig() {
        return engineConfig;
    }

    public Context getLayoutContext() {
        return context;
    }

    public LayoutProperty getLayoutProperty() {
        return layoutProperty;
    }

    public View findView(final int id) {
        // A null parent gives null, which redraw treats as no view.
        return (parent == null) ? null : parent.findViewById(id);
    }

    /**
     * This engine shows its frames in an ImageView, never on a canvas of its own.
     */
    public boolean isDrawingOnCanvas() {
        return false;
    }

    public void invalidateCanvas() {
        if (parent != null) {
            parent.invalidate();
        }
    }

    /**
     * The black-and-white mode only shows while the screen is awake; in the low-power modes the
     * face is grey-scale anyway.
     */
    public DisplayMode getDisplayMode() {
        // With black-and-white on, NORMAL_MODE reports BLACK_WHITE_MODE, while AMBIENT_MODE stays
        // AMBIENT_MODE.
        if (blackWhiteMode && DisplayMode.NORMAL_MODE == displayMode) {
            return DisplayMode.BLACK_WHITE_MODE;
        }
        return displayMode;
    }

    public void setDisplayMode(final DisplayMode mode) {
        // Compares the effective modes, so onDisplayModeChanged fires only on a visible change.
        // With black-and-white on, going from AMBIENT to NORMAL reports BLACK_WHITE_MODE.
        final DisplayMode before = getDisplayMode();
        displayMode = mode;
        if (before != getDisplayMode()) {
            onDisplayModeChanged(getDisplayMode());
        }
    }

    public void setBlackWhiteMode(final boolean blackWhiteMode) {
        final DisplayMode before = getDisplayMode();
        // While dozing this fires no callback; the setting shows on the next return to
        // NORMAL_MODE.
        this.blackWhiteMode = blackWhiteMode;
        if (before != getDisplayMode()) {
            onDisplayModeChanged(getDisplayMode());
        }
    }

    /**
     * Draws a frame for the current time into the ImageView; nothing happens until the view has
     * a size.
     */
    public void redraw() {
        final View view = findView(layoutProperty.imageViewId);
        // Also returns for a null view and for an ImageView not yet laid out.
        if (!(view instanceof ImageView) || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        // A new bitmap is made only when the size changes; a 320x320 view reuses the same one
        // every frame.
        if (frame == null || frame.getWidth() != view.getWidth() || frame.getHeight() != view.getHeight()) {
            frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        }
        // Clears the last frame, because drawFrame paints over the reused bitmap.
        frame.eraseColor(Color.TRANSPARENT);
        drawFrame(new Canvas(frame), newDrawState());
        ((ImageView) view).setImageBitmap(frame);
    }

    private DrawState newDrawState() {
        final DrawState drawState = new DrawState();
        // Reads the stored mode, so black-and-white counts as awake; only AMBIENT and DIMMED set
        // the flag.
        drawState.ambientMode = DisplayMode.AMBIENT_MODE == displayMode || DisplayMode.DIMMED_MODE == displayMode;
        return drawState;
    }

    public boolean usesDimmedMode() {
        // With both hooks false by default, AmbientModeListener leaves the mode unchanged while
        // dozing.
        return false;
    }

    public boolean usesAmbientMode() {
        return false;
    }

    public boolean usesColorFilter() {
        return false;
    }

    public void onDisplayModeChanged(final DisplayMode displayMode) {
        // An override that skips redraw shows the new mode only at the next redraw.
        redraw();
    }

    public abstract void setShapeAndSize(WatchFaceShape shape, int width, int height);

    public abstract void setBrightness(int brightness, boolean updateLayout);

    public abstract void setColorModeBrightness(int brightness, boolean updateLayout);

    public abstract void setDimmedBrightness(int brightness, boolean updateLayout);

    public abstract void drawFrame(Canvas canvas, DrawState drawState);
}
