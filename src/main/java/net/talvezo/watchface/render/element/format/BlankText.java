package net.talvezo.watchface.render.element.format;

import net.talvezo.time.TimeFormatter;

/**
 * Shows the text it was given, whatever the time.
 */
public class BlankText extends TimeFormatter {
    /**
     * Empty until setText; a null text is returned as null.
     */
    private String text = "";

    public BlankText setText(String text) {
        this.text = text;
        return this;
    }

    @Override
    public String getValue() {
        return text;
    }
}
