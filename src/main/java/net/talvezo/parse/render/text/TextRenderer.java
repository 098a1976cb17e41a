package net.talvezo.parse.render.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import net.talvezo.graphics.text.style.ShadowStyle;
import net.talvezo.graphics.text.style.TextBuilder;
import net.talvezo.graphics.text.style.TextStyle;

/**
 * Draws a text as a row of LED-style character cells: each cell is gravity pixels wide and
 * maxWidth pixels high, the font fills the cell height divided by the line spacing, and its
 * glyphs are stretched so the widest label glyph fills the cell width. The label is only
 * measured, never drawn; the settings and the highlight colour are kept but change nothing drawn.
 * The text takes the text colour and the overlay's shadow while it is visible.
 * <p>
 * An offset is a position, or one of the anchor codes: -10000 centres the text across the canvas
 * and -10002 puts its left edge at the canvas's left; -10003 puts its top at the canvas's top. The
 * padding is added after the offset.
 */
public class TextRenderer {
    /**
     * Anchor codes share the range of positions, so a real offset of -10000, -10002 or -10003
     * cannot be placed.
     */
    public static final int CENTER_X = -10000;
    public static final int LEFT = -10002;
    public static final int TOP = -10003;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float renderScale;
    private RenderSettings settings = new RenderSettings();
    private TextBuilder label;
    private float letterSpacing;
    private int cellWidth;
    private int cellHeight;
    private float lineSpacing = 1f;
    private int lines;
    private ShadowStyle overlay;
    private TextStyle fillStyle;
    private int textColor = Color.BLACK;
    private int highlightColor = Color.TRANSPARENT;
    private int offsetX;
    private int offsetY;
    private int paddingX;
    private int paddingY;

    /**
     * The slant of the glyphs: 0 upright, 0.1 a slight LED-style lean to the right.
     */
    public void setRenderScale(float renderScale) {
        this.renderScale = renderScale;
    }

    public void setSettings(RenderSettings settings) {
        this.settings = settings;
    }

    public void setFontAsset(Context context, String assetPath) {
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), assetPath));
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setLabel(TextBuilder label) {
        this.label = label;
    }

    /**
     * Pixels between two cells.
     */
    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    /**
     * The cell height in pixels.
     */
    public void setMaxWidth(int maxWidth) {
        this.cellHeight = maxWidth;
    }

    /**
     * The cell width in pixels; 0 leaves each glyph its own width.
     */
    public void setGravity(int gravity) {
        this.cellWidth = gravity;
    }

    /**
     * The cell height over the font size.
     */
    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    /**
     * Pixels the baseline moves down (up when negative).
     */
    public void setLines(int lines) {
        this.lines = lines;
    }

    public void setOverlay(ShadowStyle overlay) {
        this.overlay = overlay;
    }

    public void setFillStyle(TextStyle fillStyle) {
        this.fillStyle = fillStyle;
    }

    /**
     * Color.parseColor throws IllegalArgumentException on an unknown colour, and the previous
     * colour is then kept.
     */
    public void setTextColor(String color) {
        textColor = Color.parseColor(color);
    }

    public void setHighlightColor(String color) {
        highlightColor = Color.parseColor(color);
    }

    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    public void setPadding(int x, int y) {
        paddingX = x;
        paddingY = y;
    }

    public void drawText(Canvas canvas, String text) {
        // Cell 40 with line spacing 1.25 gives size 32; a spacing of zero or less uses the cell
        // height.
        paint.setTextSize(lineSpacing > 0 ? cellHeight / lineSpacing : cellHeight);
        paint.setTextSkewX(-renderScale);
        // Reset before measuring, since the previous call left its stretch on the paint.
        paint.setTextScaleX(1f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Without a label nothing is measured, so glyphs keep their own width even inside fixed
        // cells.
        String glyphs = label == null ? "" : label.text;
        float widest = 0;
        for (int i = 0; i < glyphs.length(); i++) {
            widest = Math.max(widest, paint.measureText(glyphs, i, i + 1));
        }
        if (cellWidth > 0 && widest > 0) {
            // A 24-pixel cell and a widest glyph of 30 give a scale of 0.8.
            paint.setTextScaleX(cellWidth / widest);
        }
        float gap = letterSpacing;
        if (fillStyle != null && fillStyle.enabled) {
            // With no fixed cell width this adds nothing.
            gap += fillStyle.spacing * cellWidth;
        }
        float[] widths = new float[text.length()];
        float total = 0;
        for (int i = 0; i < widths.length; i++) {
            widths[i] = cellWidth > 0 ? cellWidth : paint.measureText(text, i, i + 1);
            // Gaps only between cells: 3 cells of 20 with gap 4 total 68.
            total += widths[i] + (i > 0 ? gap : 0);
        }
        // Centring uses the total, gaps included; padding is added whichever anchor applies.
        float x = offsetX == CENTER_X ? (canvas.getWidth() - total) / 2 : offsetX == LEFT ? 0 : offsetX;
        float top = offsetY == TOP ? 0 : offsetY;
        x += paddingX;
        top += paddingY;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres the ascent-descent box in the cell: cell 40, ascent -30 and descent 8 give top +
        // 20 + 11 = top + 31, before the lines shift.
        float baseline = top + cellHeight / 2f - (metrics.ascent + metrics.descent) / 2 + lines;
        for (int i = 0; i < widths.length; i++) {
            float center = x + widths[i] / 2;
            // Set or cleared for each character, so the shadow always follows the current overlay.
            if (overlay != null && overlay.visible) {
                paint.setShadowLayer(overlay.radius, overlay.offsetX, overlay.offsetY, overlay.color);
            } else {
                paint.clearShadowLayer();
            }
            paint.setColor(textColor);
            // x is the cell's middle because the paint aligns to the centre.
            canvas.drawText(text, i, i + 1, center, baseline, paint);
            x += widths[i] + gap;
        }
    }
}
