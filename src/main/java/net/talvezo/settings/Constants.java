package net.talvezo.settings;

/**
 * Shared setting values; the always-draw mode is compared by name.
 */
public class Constants {
    /**
     * The always-draw mode used until the user picks one; only "ALWAYS_DRAWING_COLORED_MODE"
     * changes the drawing.
     */
    public static final String DEFAULT_ALWAYS_DRAW_MODE = "ALWAYS_DRAWING_DEFAULT_MODE";
}
