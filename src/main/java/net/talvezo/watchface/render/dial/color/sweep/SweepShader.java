/*
 * Builds an Android SweepGradient around the center in GradientParams, from the stops converted to
 * colors and 0-to-1 positions, reversed when requested. Both arrays come from the same stop list,
 * so they line up one to one.
 */
package net.talvezo.watchface.render.dial.color.sweep;

import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;

public class SweepShader {
    private GradientParams params;
    private final Paint paint = new Paint();
    private final Shader shader;

    public SweepShader(final GradientParams params, final boolean isReverse) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        final GradientStops wheel = params.stops;
        final int[] colors = wheel.toColors(isReverse);
        final float[] positions = wheel.toPositions(isReverse);
        this.params = params;
        shader = new SweepGradient(params.centerX, params.centerY, colors, positions);
    }
}
