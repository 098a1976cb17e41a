/*
 * Sets up drawing state for a date dial: an anti-aliased stroke paint for the dial, a bold
 * monospace fill paint for text, and the view center derived from the given size. The day and
 * month name tables are indexed from Sunday and from January.
 */
package net.talvezo.watchface.render.dial;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import net.talvezo.watchface.render.dial.color.ColorWheelData;

public class DatePainter {
    /**
     * Static and public, so a change here affects every instance.
     */
    public static int accentColor = Color.parseColor("#95BA90");

    private final float offsetX;
    private final float offsetY;
    final int dialSize = 20;
    private final float startOffset;
    private final float sweepScale;
    public float startAngle;
    public boolean antiClockwise;
    private final float radiusScale;
    private final Paint dialPaint;
    private final Paint textPaint;
    private Context context;
    private float scale = 1f;
    private int width;
    private int height;
    private float layoutWidth = 160f;
    private float layoutHeight = 160f;
    private float centerX;
    private float centerY;
    private float strokeWidth = 3f;
    private ColorWheelData wheel = null;
    private static final String[] dayNames = {"Sun","Mon","Tue","Wed","Thu","Fri","Sat"};
    private static final String[] monthNames = {"JAN","FEB","MAR","APR","MAY","JUN","JUL","AUG","SEP","OCT","NOV","DEC"};

    public DatePainter(final Context context, int width, int height, float scale) {
        this.dialPaint = new Paint();
        this.textPaint= new Paint();
        this.offsetX = -0.0f;
        this.offsetY = -0.0f;
        this.startOffset=-1.0f;
        this.sweepScale = 1.0f;
        this.radiusScale = 1.0f;
        this.startAngle = -90f;
        this.antiClockwise = false;
        this.scale=scale;
        this.context = context;
        this.width = width;
        this.height = height;
        // Integer division runs before the float store, so a width of 161 gives centerX 80.0, not
        // 80.5.
        this.centerX = this.width / 2;
        this.centerY = this.height / 2;

        dialPaint.setStyle(Paint.Style.STROKE);
        dialPaint.setFilterBitmap(true);
        dialPaint.setAntiAlias(true);

        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.create(Typeface.MONOSPACE,Typeface.BOLD));
    }

}
