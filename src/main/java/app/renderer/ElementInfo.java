/*
 * Mutable holder for a text element's font name, text source, size and position, with spacing and
 * centering set after construction.
 */
package app.renderer;

import net.talvezo.time.TimeFormatter;

class ElementInfo {
    float letterSpacing = 0.0f;
    /**
     * lineSpacing starts as null, and centered starts as false.
     */
    public Float lineSpacing = null;
    public boolean centered = false;
    String fontName;
    TimeFormatter textProvider;
    float x;
    float y;
    float width;
    float height;

    /**
     * Width and height come before x and y here, unlike the field order.
     */
    public ElementInfo(String fontName, TimeFormatter textProvider, float width, float height, float x, float y) {
        this.fontName = fontName;
        this.textProvider = textProvider;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }
}
