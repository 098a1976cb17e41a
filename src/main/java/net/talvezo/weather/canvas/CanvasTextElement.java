/*
 * Draws an element's text through a TextRenderer that is created and configured on the first
 * visible draw and reused afterwards. Scale, settings object, font, label, letter spacing, width,
 * gravity, line spacing and line count are copied into it only at that first draw. Fill style,
 * overlay, colors, offset and padding are set again on every draw. The color mode decides the
 * colors and whether the style and overlay apply.
 */
package net.talvezo.weather.canvas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import net.talvezo.graphics.text.style.ShadowStyle;
import net.talvezo.graphics.text.style.TextBuilder;
import net.talvezo.graphics.text.style.TextStyle;
import net.talvezo.parse.render.text.RenderSettings;
import net.talvezo.parse.render.text.TextRenderer;
import net.talvezo.watchface.render.ColorMode;

public class CanvasTextElement extends CanvasElement
{
	private float lineSpacing = 0f;
	private TextBuilder label;
	/**
	 * Used only when no font asset path is set, since the asset takes precedence.
	 */
	private Typeface typeface = Typeface.MONOSPACE;
	private Context context = null;
	private String assetPath = null;
    private RenderSettings settings = new RenderSettings();
    private ShadowStyle overlay = null;
    private TextRenderer renderer;
    private TextStyle fillStyle;
    private int lines = 0;

    public CanvasTextElement()
    {
        super();
        this.renderScale = 0.1f;
    }

    public void setLineSpacing(float lineSpacing)
    {
        this.lineSpacing = lineSpacing;
    }

    public void setLines(int lines)
    {
        this.lines = lines;
    }

    public void setFontAsset(Context context, String fontAsset)
    {
        this.assetPath = fontAsset;
        this.context = context;
    }

    @Override
    public void drawText(Canvas canvas, String text)
    {
        // Hidden elements skip rendering entirely, including the first-draw renderer setup.
        if (!isVisible()) return;

        ColorMode colorMode = getColorMode();

        boolean gradient = false;
        if (ColorMode.COLOR == colorMode)
        {
            // Only color mode applies the element's text style as a fill; other modes clear the
            // field so a style from an earlier color draw is not reused.
            fillStyle = getStyle();
            gradient = true;
        }
        else
        {
            fillStyle = null;
        }

        // Color mode draws with textColor and highlightColor; other modes use backColor and
        // outlineColor in the same roles.
        String textColor = ColorMode.COLOR == colorMode ? getColors().textColor : getColors().backColor;
        String highlightColor = ColorMode.COLOR == colorMode ? getColors().highlightColor : getColors().outlineColor;

        // the renderer is configured once and reused for later draws
        if (renderer == null)
        {
            renderer = new TextRenderer();
            renderer.setRenderScale(renderScale);
            renderer.setSettings(settings);


            if (assetPath != null)
            {
                renderer.setFontAsset(context, assetPath);
            }
            else
            {
                renderer.setTypeface(typeface);
            }
            renderer.setLabel(label);
            renderer.setLetterSpacing(letterSpacing);
            renderer.setMaxWidth(maxWidth);
            renderer.setGravity(gravity);
            renderer.setLineSpacing(lineSpacing);
            renderer.setLines(lines);
        }

        // In color mode the overlay is passed as is, even when null or not visible; otherwise it
        // is used only if present and visible, and cleared if not.
        if (gradient)
        {
            renderer.setOverlay(overlay);
        }
        else
        {
            if (overlay != null && overlay.visible)
            {
                renderer.setOverlay(overlay);
            }
            else
            {
                renderer.setOverlay(null);
            }
        }

        renderer.setFillStyle(fillStyle);
        renderer.setTextColor(textColor);
        renderer.setHighlightColor(highlightColor);
        renderer.setOffset(offsetX, offsetY);
        renderer.setPadding(paddingX, paddingY);
        renderer.drawText(canvas, text);

    }

    public void setTypeface(Typeface typeface)
    {
        this.typeface = typeface;
    }

    public void setLabelText(String primaryText)
    {
        label = new TextBuilder();
        label.text = primaryText;
    }

    public void setSettings(RenderSettings settings)
    {
        this.settings = settings;
    }

    public void setLabel(TextBuilder label)
    {
        this.label = label;
    }

    public void setOverlay(ShadowStyle overlay)
    {
        this.overlay = overlay;
    }

    /**
     * Changes the current settings object in place, unlike setSettings, which replaces it.
     */
    public void setShadowVisible(boolean shadowVisible)
    {
        settings.shadowVisible = shadowVisible;
    }

}
