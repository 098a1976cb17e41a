/*
 * Draws a watch face from a layout chosen by shape and face type: subclasses supply a LayoutConfig
 * for rect and round screens, and its builder class creates the layers handed to a BitmapRenderer.
 * Shape, size and face type are shared state, and a change to any of them rebuilds the layers
 * through reloadLayout. Frames come from the bitmap renderer, either onto a canvas in drawFrame or
 * into an ImageView when the display mode changes. Brightness and color filter settings are
 * forwarded to the same renderer.
 */
package net.talvezo.aw.watchface.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import net.talvezo.aw.watchface.DisplayMode;
import net.talvezo.aw.watchface.EngineConfig;
import net.talvezo.aw.watchface.WatchFaceEngine;
import net.talvezo.aw.watchface.WatchFaceShape;
import net.talvezo.aw.watchface.engine.draw.DrawState;
import net.talvezo.watchface.render.ColorMode;
import net.talvezo.graphics.layer.bitmap.BitmapRenderer;
import net.talvezo.graphics.layer.bitmap.config.LayoutConfig;
import net.talvezo.watchface.engine.face.WatchFaceBase;

public abstract class WatchFaceRenderer extends WatchFaceEngine {

    private static final String TAG = WatchFaceRenderer.class.getSimpleName();

    private final BitmapRenderer renderer;
    private final Paint paint;

    private int width;
    private int height;

    private WatchFaceShape shape;
    private String faceType;
    /**
     * Null until a layout has loaded; the uses* queries report false in the meantime.
     */
    private LayoutConfig config;

    public WatchFaceRenderer(final Context context, final View parent, final Handler uiThreadHandler, final EngineConfig engineConfig) {
        super(context, parent, uiThreadHandler, engineConfig);
        this.renderer = new BitmapRenderer(getEngineConfig());
        this.paint = new Paint();
    }

    @Override
    public boolean usesDimmedMode() {
        return (config == null) ? false : config.dimmedModeSupported;
    }

    @Override
    public boolean usesAmbientMode() {
        return (config == null) ? false : config.ambientModeSupported;
    }

    @Override
    public boolean usesColorFilter() {
        return (config == null) ? false : config.colorFilterSupported;
    }

    public String getFaceType() {
        return faceType;
    }

    /**
     * Before setShapeAndSize has run this only records the type, since reloadLayout returns early
     * without a shape.
     */
    public void setFaceType(String faceType) {
        this.faceType = faceType;
        reloadLayout();
    }

    @Override
    public void setShapeAndSize(final WatchFaceShape shape, final int width, final int height) {
        this.width = width;
        this.height = height;
        this.shape = shape;
        reloadLayout();
    }

    /**
     * With updateLayout false the level is stored in the bitmap renderer but nothing is redrawn.
     */
    @Override
    public void setBrightness(final int brightness, final boolean updateLayout) {
        renderer.setBrightness(brightness);
        if (updateLayout) {
            redraw();
        }
    }

    @Override
    public void setColorModeBrightness(final int brightness, final boolean updateLayout) {
        renderer.setColorModeBrightness(brightness);
        if (updateLayout) {
            redraw();
        }
    }

    @Override
    public void setDimmedBrightness(final int brightness, final boolean updateLayout) {
        renderer.setDimmedBrightness(brightness);
        if (updateLayout) {
            redraw();
        }
    }

    /**
     * Creates the builder through its no-argument constructor by reflection, configures it with
     * the size and layout context, sets the engine config and installs the built layers.
     * Reflection failures are rethrown unchecked.
     */
    public void reloadLayout() {
        if (shape == null) {
            return;
        }
        try {
            switch (shape) {
                case RECT:
                    config = createRectConfig();
                    break;
                case ROUND:
                    config = createRoundConfig();
                    break;
            }
            // A null config from the subclass leaves the previous layers in place.
            if (config != null) {
                final WatchFaceBase builder = (WatchFaceBase) config.builderClass.newInstance();
                builder.configure(width, height, getLayoutContext());
                builder.setEngineConfig(getEngineConfig());
                final List layers = builder.build();
                renderer.setLayers(layers);
            }
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Only NORMAL_MODE draws in color; every other display mode renders in gray scale.
     */
    private ColorMode toDrawMode(final DisplayMode mode) {
        return DisplayMode.NORMAL_MODE == mode ? ColorMode.COLOR : ColorMode.GRAY_SCALE_MODE;
    }

    public void setColorFilter(final int color, final boolean updateLayout) {
        renderer.setColorFilter(color);
        if (updateLayout) {
            redraw();
        }
    }

    public abstract LayoutConfig createRectConfig();

    public abstract LayoutConfig createRoundConfig();

    @Override
    public void drawFrame(final Canvas canvas, final DrawState drawState) {
        // The color mode is taken from the current display mode on every frame, overriding
        // whatever the caller put in drawState.
        drawState.mode = toDrawMode(getDisplayMode());
        canvas.drawBitmap(
                renderer.render(drawState, width, height),
                0,
                0,
                paint
        );
    }

    @Override
    public void onDisplayModeChanged(final DisplayMode displayMode) {
        // In canvas mode the view is invalidated so that drawFrame repaints; otherwise the frame
        // is rendered directly into the layout's ImageView, which is skipped while no layout has
        // loaded.
        if (isDrawingOnCanvas()) {
            invalidateCanvas();
        } else {
            if (config == null) {
                return;
            }
            ((ImageView) findView(getLayoutProperty().imageViewId)).setImageBitmap(
                    renderer.render(toDrawMode(displayMode), width, height)
            );
        }
    }
}
