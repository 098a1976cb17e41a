package net.talvezo.graphics.text.style;

/**
 * Colour-mode text style: while enabled, spacing (a share of the character cell) is added
 * between characters.
 */
public class TextStyle {
    /**
     * Multiplied by the cell width: 0.1 on a 20-pixel cell adds 2.
     */
    public float spacing;
    public boolean enabled;
}
