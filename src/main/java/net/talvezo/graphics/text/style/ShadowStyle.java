package net.talvezo.graphics.text.style;

/**
 * A drop shadow, for texts and for layers: shown only while visible.
 */
public class ShadowStyle {
    /**
     * Radius, offsets in pixels and colour, handed as they are to Paint.setShadowLayer.
     */
    public float radius;
    public float offsetX;
    public float offsetY;
    public int color;
    public boolean visible;
    public boolean blurred;
    /**
     * Layers keep their shadow in gray-scale mode only when this is set.
     */
    public boolean shadowInGrayScale;
}
