package app.renderer;

import net.talvezo.time.TimeFormatter;

class ElementInfo {
    float progress = 0.0f;
    /**
     * cachedValue starts as null, and dirty starts as false.
     */
    public Float cachedValue = null;
    public boolean dirty = false;
    String fontName;
    TimeFormatter textProvider;
    float x;
    float y;
    float width;
    float height;

    public ElementInfo(String str, TimeFormatter timeFormatter, float f, float f2, float f3, float f4) {
        fontName = str;
        textProvider = timeFormatter;
        width = f;
        height = f2;
        x = f3;
        y = f4;
    }
}
