/*
 * Each render first runs begin, which sizes and clears the bitmap and sets a colour matrix on the
 * shared paint. It then draws every layer through that paint and returns the same Bitmap object,
 * so the next render overwrites what a caller holds. The two overloads differ only in how each
 * layer is asked for its bitmap.
 */
package net.talvezo.graphics.layer.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import net.talvezo.aw.watchface.EngineConfig;
import net.talvezo.aw.watchface.engine.draw.DrawState;
import net.talvezo.watchface.render.ColorMode;
import net.talvezo.watchface.render.FaceRenderer;

/**
 * Composes the face's FaceRenderer layers, in list order and each centred, into one reused bitmap.
 * Every frame is scaled by the brightness (percent); a colour frame also by the colour-mode
 * brightness. A grey-scale frame loses its colour, is multiplied by the colour filter (white
 * leaves it grey) and scaled by the dimmed brightness.
 */
public class BitmapRenderer {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Raw List: an element that is not a FaceRenderer throws ClassCastException during render, not
     * in setLayers.
     */
    private List layers = new ArrayList();
    /**
     * Each of these percentages leaves colours unchanged at 100.
     */
    private int brightness = 100;
    private int colorModeBrightness = 100;
    private int dimmedBrightness = 100;
    private int colorFilter = Color.WHITE;
    private Bitmap bitmap;
    private Canvas canvas;

    /**
     * The engine's options (may be null); none of them concern the compositing.
     */
    public BitmapRenderer(final EngineConfig engineConfig) {
    }

    public void setLayers(final List layers) {
        this.layers = layers;
    }

    public void setBrightness(final int brightness) {
        this.brightness = brightness;
    }

    public void setColorModeBrightness(final int brightness) {
        this.colorModeBrightness = brightness;
    }

    public void setDimmedBrightness(final int brightness) {
        this.dimmedBrightness = brightness;
    }

    public void setColorFilter(final int color) {
        this.colorFilter = color;
    }

    public Bitmap render(final DrawState drawState, final int width, final int height) {
        final Canvas target = begin(drawState.mode, width, height);
        for (final FaceRenderer layer : (List<FaceRenderer>) layers) {
            draw(target, layer.renderModel(drawState, drawState.ambientMode));
        }
        return bitmap;
    }

    public Bitmap render(final ColorMode mode, final int width, final int height) {
        final Canvas target = begin(mode, width, height);
        for (final FaceRenderer layer : (List<FaceRenderer>) layers) {
            // The second argument is true for every mode except COLOR.
            draw(target, layer.renderWithMode(mode, ColorMode.COLOR != mode));
        }
        return bitmap;
    }

    private Canvas begin(final ColorMode mode, final int width, final int height) {
        // A new bitmap and canvas are made only when the size changes; otherwise the old bitmap is
        // cleared and reused.
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
        bitmap.eraseColor(Color.TRANSPARENT);
        final ColorMatrix matrix = new ColorMatrix();
        // For example, brightness 80 and colorModeBrightness 50 give a scale of 0.4. Red, green
        // and blue are multiplied by 0.4 and alpha is kept.
        float scale = brightness / 100f;
        if (ColorMode.COLOR == mode) {
            scale *= colorModeBrightness / 100f;
            matrix.setScale(scale, scale, scale, 1f);
        } else {
            scale *= dimmedBrightness / 100f;
            // Saturation goes to 0 first, then the tint is post-concatenated, so the grey value is
            // scaled per channel. A pure red filter at full brightness keeps only the red channel,
            // turning greys into shades of red.
            matrix.setSaturation(0f);
            final ColorMatrix tint = new ColorMatrix();
            tint.setScale(scale * Color.red(colorFilter) / 255f, scale * Color.green(colorFilter) / 255f,
                    scale * Color.blue(colorFilter) / 255f, 1f);
            matrix.postConcat(tint);
        }
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        return canvas;
    }

    private void draw(final Canvas target, final Bitmap layer) {
        // Float division gives half-pixel offsets when the size difference is odd. A layer larger
        // than the bitmap gets a negative offset and is clipped on both sides.
        target.drawBitmap(layer, (bitmap.getWidth() - layer.getWidth()) / 2f,
                (bitmap.getHeight() - layer.getHeight()) / 2f, paint);
    }
}
