package app.renderer;

import net.talvezo.time.TimeFormatter;

class ElementInfo {
    float progress = 0.0f;
    /**
     * cachedValue starts as null, and dirty starts as false.
     */
    public Float cachedValue = null;
    public boolean dirty = false;
    String label;
    TimeFormatter style;
    float x;
    float y;
    float width;
    float height;

    public ElementInfo(String str, TimeFormatter timeFormatter, float f, float f2, float f3, float f4) {
        label = str;
        style = timeFormatter;
        x = f;
        y = f2;
        width = f3;
        height = f4;
    }
}
