package net.talvezo.parse.render.text;

/**
 * shadowVisible draws the label's unlit segments behind each character.
 */
public class RenderSettings {
    public boolean shadowVisible = false;
}
