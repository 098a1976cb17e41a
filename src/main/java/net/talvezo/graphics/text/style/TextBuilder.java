package net.talvezo.graphics.text.style;

/**
 * The glyphs a text element measures its character cells with and, when shown, lays behind
 * every character as its unlit segments.
 */
public class TextBuilder {
    public String text = "";

    public TextBuilder setText(String text) {
        this.text = text;
        return this;
    }

    /**
     * Concatenates onto the current text; a null argument appends "null".
     */
    public TextBuilder append(String more) {
        text = text + more;
        return this;
    }
}
