package net.talvezo.aw.watchface;

/**
 * How the face is shown. Only NORMAL_MODE is drawn in colour; the others are drawn in grey-scale.
 */
public enum DisplayMode {
    /**
     * The screen is awake and the face draws in colour.
     */
    NORMAL_MODE,
    /**
     * The screen is awake but the face is set to draw in black and white.
     */
    BLACK_WHITE_MODE,
    /**
     * The screen is in its low-power state and the face has an ambient design.
     */
    AMBIENT_MODE,
    /**
     * The screen is in its low-power state and the face is drawn dimmed.
     */
    DIMMED_MODE
}
