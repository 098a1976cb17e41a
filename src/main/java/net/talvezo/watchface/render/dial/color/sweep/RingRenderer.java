/*
 * Holds one ring's geometry and the SweepShader built from its GradientStops, start angle and
 * direction. The view size given to the constructor sets the initial center. setDiameter and
 * setStrokeWidth only store values, while computeX and computeY map unit coordinates to pixels
 * around the center.
 */
package net.talvezo.watchface.render.dial.color.sweep;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Builds a sweep shader centered on one ring; setCenter builds it again on the new center.
 */
public class RingRenderer {
    private final float padX;
    private final float padY;
    private final Paint strokePaint = new Paint();
    private final Paint fillPaint = new Paint();
    private float strokeWidth = 3f;
    private float diameterX = 160f;
    private float diameterY = 160f;
    private float centerX;
    private float centerY;
    private float scale = 1f;
    private final float startOffset;
    private final float sweepScale;
    private final float endScale;
    private boolean reverse = false;
    private final GradientParams params = new GradientParams();
    private SweepShader shader;
    private int viewWidth;
    private int viewHeight;

    public RingRenderer(final Context context, int width, int height, float scale, GradientStops wheel, boolean antiClockwise, float startAngle) {
        // These fixed constants make computeX(0) and computeY(0) equal centerX and centerY for any
        // diameter and scale.
        this.padX = -0.0f;
        this.padY = -0.0f;
        this.startOffset = -1.0f;
        this.endScale = 1.0f;
        this.sweepScale = 1.0f;
        this.reverse = false;
        this.scale = scale;

        this.viewWidth = width;
        this.viewHeight = height;

        // Integer division runs before the float store, so a view 161 wide centers at 80.0.
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setFilterBitmap(true);
        strokePaint.setAntiAlias(true);

        fillPaint.setAntiAlias(true);
        fillPaint.setFilterBitmap(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));

        // True makes the shader reverse its stops, mirroring the sweep.
        reverse = antiClockwise;

        params.stops = wheel;
        params.startAngle = startAngle;
        // Until setCenter runs, the shader is centered on the view.
        params.centerX = computeX(0);
        params.centerY = computeY(0);
        shader = new SweepShader(params, reverse);
    }

    /**
     * Maps x from -1..1 across the ring's width: center 100, scale 1 and diameter 20 give 90 at
     * -1, 100 at 0 and 110 at 1.
     */
    private float computeX(float x) {
        return centerX
                - scale
                * ((diameterX / 2) - padX)
                + (diameterX / (Math.abs(startOffset * sweepScale)
                + Math.abs(endScale * sweepScale)))
                * scale * (x - startOffset * sweepScale);
    }

    /**
     * Maps y from -1..1 upward on screen, since pixel y grows downward: center 100, scale 1 and
     * diameter 20 give 110 at -1 and 90 at 1.
     */
    private float computeY(float y) {
        return centerY
                + scale
                * ((diameterY / 2) + padY)
                - (diameterY / 2)
                * scale
                * (1.0f + y);
    }

    /**
     * Takes a radius and stores the doubled value on both axes; the shader is not rebuilt, because
     * its center does not depend on the diameter.
     */
    public RingRenderer setDiameter(float r) {
        diameterX = r * 2;
        diameterY = r * 2;
        return this;
    }

    /**
     * Each call creates a new SweepShader, which rereads colors and positions from the shared
     * GradientStops.
     */
    public void setCenter(float cx, float cy) {
        centerX = cx;
        centerY = cy;
        params.centerX = computeX(0);
        params.centerY = computeY(0);
        shader = new SweepShader(params, reverse);
    }

    public RingRenderer setStrokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

}
