package net.talvezo.watchface.render.element.format;

/**
 * A fixed label, such as "A", "P" or a unit.
 */
public class TextLabel extends BlankText {

    /**
     * Set once here; setText can still change it later.
     */
    public TextLabel(String text) {
        setText(text);
    }
}
