/*
 * Base for watch-face elements that draw text: draw asks getText for the string and hands it to
 * the subclass's drawText. The text comes from an attached TimeFormatter, which receives the
 * current request before its value is read. The stored offset, padding, gravity, spacing, width,
 * style, colors and visibility condition are left for subclasses to apply.
 */
package net.talvezo.weather.canvas;

import android.graphics.Canvas;
import net.talvezo.graphics.text.style.TextStyle;
import net.talvezo.time.TimeFormatter;
import net.talvezo.watchface.complication.CanvasComplication;

public abstract class CanvasElement extends CanvasComplication
{
    private TimeFormatter textProvider;
    protected float renderScale = 10/ 100f;
    private VisibilityCondition visibilityCondition;
    private ColorScheme colors;
    private TextStyle style = null;

    protected int offsetX = 0;
    protected int offsetY = 0;
    protected int paddingX = 0;
    protected int paddingY = 0;
    public int gravity = 0;
    protected float letterSpacing = 0f;
    public int maxWidth = 0;

    public CanvasElement()
    {
        super();
    }

    public void setOffset(int offsetX, int offsetY)
    {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void draw(Canvas canvas)
    {
        // The text is fetched on every draw, so it follows the provider's current value.
        final String text = getText();
        drawText(canvas,text);
    }

    public abstract void drawText(Canvas canvas, String text);


    public void setVisibilityCondition(VisibilityCondition condition)
    {
        this.visibilityCondition = condition;
    }

    public void setColors(ColorScheme colors)
    {
        this.colors = colors;
    }


    public void setTextProvider(TimeFormatter provider)
    {
        this.textProvider = provider;
    }

    public void setRenderScale(float scale)
    {
        this.renderScale = scale;
    }

    public void setGravity(int gravity)
    {
        this.gravity = gravity;
    }

    public void setPadding(int x, int y)
    {
        this.paddingX = x;
        this.paddingY = y;
    }

    public TextStyle getStyle()
    {
        return style;
    }

    public void setTextStyle(TextStyle style)
    {
        this.style = style;
    }

    public void setLetterSpacing(float letterSpacing)
    {
        this.letterSpacing = letterSpacing;
    }

    public void setMaxWidth(int maxWidth)
    {
        this.maxWidth = maxWidth;
    }

    public ColorScheme getColors()
    {
        return colors;
    }
    public String getText()
    {
        // "*" is drawn when no text provider has been set.
        String value = "*";
        if (textProvider != null)
        {
            // The provider is given this element's current request before getValue is called, so
            // the value is formatted from the request of this draw.
            textProvider.setTimeData(getRequest());
            value = textProvider.getValue();
        }
        return value;
    }

    protected boolean isVisible() {
        // With no condition attached the element counts as visible. draw does not check this
        // itself; CanvasTextElement.drawText returns early when it is false.
        boolean visible = true;
        if (visibilityCondition != null)
        {
            visible = visibilityCondition.shouldShow(this);
        }
        return visible;
    }
}
