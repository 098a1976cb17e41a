/*
 * Composes one watch-face frame onto a single bitmap allocated at construction and returns that
 * same bitmap for every frame. renderModel or renderWithMode fetch a RenderRequest from the
 * TimeProvider and set the color mode. renderFace then draws in a fixed order: clear, optional
 * background color, the background layer, then loose canvas elements and element groups, with
 * elementsOnTop choosing which of those two comes last. drawLayer either centers a layer's
 * returned bitmap in the view and blits it with a shared shadow paint, or lets the layer draw
 * itself through the shared RenderParams. setDataSource must run before any render call.
 */
package net.talvezo.watchface.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import java.util.ArrayList;
import java.util.List;

import net.talvezo.aw.watchface.engine.draw.DrawState;
import net.talvezo.graphics.text.style.ShadowStyle;
import net.talvezo.time.RenderRequest;
import net.talvezo.time.TimeProvider;
import net.talvezo.watchface.complication.CanvasComplication;
import net.talvezo.watchface.complication.ComplicationBase;
import net.talvezo.watchface.complication.RenderMode;

public class FaceRenderer {

    /**
     * Size of the backing bitmap, and the reference drawLayer centers bitmap layers against.
     */
    private final int width;
    private final int height;
    /**
     * Fixed to CLOCK_FACE_CREATE_EVERY_TIME in the constructor, so renderFace clears the canvas
     * before every frame.
     */
    private final FaceBitmapMode reuseMode;
    protected TimeProvider dataSource;
    private Bitmap bitmap;
    private Canvas canvas;
    private int offsetX;
    private int offsetY;
    private int boundsX;
    private int boundsY;
    private ColorMode colorMode;
    /**
     * Optional background layer, drawn before elements and groups, and the only layer given the
     * DrawState as its listener.
     */
    private ComplicationBase layer;
    private final List elementGroups = new ArrayList<>();
    private final List elements = new ArrayList<>();
    private final Paint shadowPaint = new Paint();
    private int translateX = 0;
    private int translateY = 0;
    /**
     * When non-null, it fills the whole canvas after the clear; null leaves the cleared
     * transparent pixels.
     */
    private Integer backgroundColor = null;
    private int counter = 0;
    /**
     * False draws elements before the element groups; true draws them after, so they end up on
     * top.
     */
    public boolean elementsOnTop = false;
    /**
     * Last DrawState given to renderModel; renderWithMode leaves it unchanged.
     */
    private DrawState model = null;
    /**
     * One instance is reused for every PUT_CANVAS layer, and its fields are overwritten before
     * each onEvent call.
     */
    final RenderParams renderParams = new RenderParams();

    public FaceRenderer(final int width, final int height) {
        this.width = width;
        this.height = height;
        try {
            this.bitmap = Bitmap.createBitmap(this.width, height, BitmapConfig.DEFAULT_CONFIG);
        } catch (OutOfMemoryError e) {
            // A failed allocation triggers one collection and one retry; a second OutOfMemoryError
            // propagates out of the constructor.
            System.gc();
            this.bitmap = Bitmap.createBitmap(this.width, height, BitmapConfig.DEFAULT_CONFIG);
        }
        // The canvas draws straight into this bitmap, so every frame renderFace returns is this
        // same object.
        this.canvas = new Canvas(this.bitmap);

        reuseMode = FaceBitmapMode.CLOCK_FACE_CREATE_EVERY_TIME;
    }

    /**
     * The returned bitmap is shared, and the next call redraws its pixels.
     */
    private Bitmap renderFace(RenderRequest request) {
        // draw background
        if ((FaceBitmapMode.CLOCK_FACE_CREATE_EVERY_TIME == reuseMode)
                || (FaceBitmapMode.CLOCK_FACE_REUSE_BITMAP_BOTTOM_LAYER == reuseMode)) {
            // CLEAR mode zeroes every pixel including alpha, removing the previous frame; in
            // REUSE_BITMAP_NORMAL_LAYER mode this step is skipped and old content stays.
            this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }
        if (backgroundColor != null) {
            this.canvas.drawColor(backgroundColor);
        }
        // custom background layer
        if (layer != null) {
            final int layerWidth = layer.getWidth();
            final int layerHeight = layer.getHeight();
            // Mode and listener are pushed before drawing, so the layer renders for the current
            // frame.
            layer.setColorMode(colorMode);
            layer.setWatchfaceListener(model);
            drawLayer(layer, request, layerWidth, layerHeight);
        }
        // draw each element layer
        if (!elementsOnTop) {
            // Elements draw straight onto the canvas in insertion order, each given the frame's
            // mode and request first.
            for (final CanvasComplication element : (List<CanvasComplication>) elements) {
                element.setColorMode(colorMode);
                element.setRequest(request);
                element.draw(canvas);
            }
        }

        // Groups draw in the order added, and so do the layers within each group.
        for (final ElementGroup group : (List<ElementGroup>) elementGroups) {
            final int groupX = group.getOffsetX();
            final int groupY = group.getOffsetY();

            for (final ComplicationBase layer : (List<ComplicationBase>) group.getLayers()) {
                final int layerWidth = layer.getWidth();
                final int layerHeight = layer.getHeight();
                layer.setColorMode(colorMode);
                drawLayer(layer, request, layerWidth + groupX, layerHeight + groupY);
            }
        }

        if (elementsOnTop) {
            for (final CanvasComplication element : (List<CanvasComplication>) elements) {
                element.setColorMode(colorMode);
                element.setRequest(request);
                element.draw(canvas);
            }
        }
        return bitmap;
    }

    private void drawLayer(final ComplicationBase layer, final RenderRequest ecSettings, final int x, final int y) {
        // The layer's render mode picks one of two drawing paths; any other mode draws nothing.
        if (RenderMode.GET_BITMAP == layer.getRenderMode()) {
            final Bitmap dstBitmap = layer.render(ecSettings);
            // A null bitmap skips the layer without touching the shadow paint.
            if (dstBitmap != null) {
                final int layerWidth = dstBitmap.getWidth();
                final int layerHeight = dstBitmap.getHeight();
                // transform x,y to view space
                final int leftX = (width / 2) - (layerWidth / 2);
                final int topY = (height / 2) - (layerHeight / 2);
                // Centering uses integer division: a 400-pixel view and a 100-pixel bitmap give
                // leftX 150, and x 10 then places the bitmap at 160.
                final int tx = leftX + x;
                final int ty = topY + y;
                final ShadowStyle theme = layer.getTheme();
                // The shadow is cleared for every layer that shows none, so no layer keeps the
                // shadow an earlier layer set on the shared paint.
                if (theme != null && theme.visible
                        && ((colorMode == ColorMode.COLOR) || theme.shadowInGrayScale)) {
                    // Reached only for a visible theme, in color mode, or in gray scale when the
                    // theme sets shadowInGrayScale.
                    shadowPaint.setShadowLayer(theme.radius, theme.offsetX, theme.offsetY,
                            theme.color);
                } else {
                    shadowPaint.clearShadowLayer();
                }
                canvas.drawBitmap(dstBitmap, tx, ty, shadowPaint);
            }
        } else if (RenderMode.PUT_CANVAS == layer.getRenderMode()) {
            // Unlike the bitmap path, no centering is applied; the layer receives x and y exactly
            // as passed.
            renderParams.x = x;
            renderParams.y = y;
            renderParams.colorMode = colorMode;
            renderParams.canvas = canvas;
            layer.onEvent(ecSettings, renderParams);
        }
    }

    public Bitmap renderModel(DrawState model, boolean onAmbientMode) {
        // dataSource must already be set through setDataSource, or this call throws
        // NullPointerException.
        final RenderRequest request = dataSource.refreshTimeData();
        this.model = model;
        // The color mode for the frame comes from the model itself.
        colorMode = model.mode;
        return renderFace(request);
    }

    @Deprecated
    public Bitmap renderWithMode(ColorMode mode, boolean onAmbientMode) {
        final RenderRequest request = dataSource.refreshTimeData();
        // The stored model is not replaced, so the background layer keeps the last DrawState from
        // renderModel, or null.
        colorMode = mode;
        return renderFace(request);
    }

    public void reset() {
        counter = 0;
    }

    public void setTranslateX(int positionX) {
        translateX = positionX;
    }

    public void recycle() {
    }

    public int getTranslateX() {
        return translateX;
    }

    public int getTranslateY() {
        return translateY;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getBoundsX() {
        return boundsX;
    }

    public int getBoundsY() {
        return boundsY;
    }

    public void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void setLayer(ComplicationBase layer) {
        this.layer = layer;
    }

    /**
     * Unlike addElementGroup, this does not filter out null; each element is drawn every frame.
     */
    public void addElement(CanvasComplication element) {
        elements.add(element);
    }

    public void addElementGroup(ElementGroup group) {
        if (group != null) {
            elementGroups.add(group);
        }
    }

    public void setDataSource(TimeProvider dataSource) {
        this.dataSource = dataSource;
    }
}
