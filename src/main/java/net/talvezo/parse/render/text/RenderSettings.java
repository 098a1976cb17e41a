package net.talvezo.parse.render.text;

/**
 * shadowVisible is set by CanvasTextElement.setShadowVisible; TextRenderer draws only the text,
 * so it changes nothing drawn.
 */
public class RenderSettings {
    /**
     * Defaults to false; TextRenderer never reads it.
     */
    public boolean shadowVisible = false;
}
