package net.talvezo.watchface.render;

/**
 * Interface mode: color or gray scale.
 */
public enum ColorMode {
    /**
     * Selected per frame and pushed to every layer and element.
     */
    COLOR, GRAY_SCALE_MODE
}
