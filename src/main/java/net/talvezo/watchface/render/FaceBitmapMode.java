package net.talvezo.watchface.render;

/**
 * Controls whether the shared canvas is cleared before each frame is drawn.
 */
public enum FaceBitmapMode {
    /**
     * Only the CREATE_EVERY_TIME and BOTTOM_LAYER modes trigger the clear.
     */
    CLOCK_FACE_CREATE_EVERY_TIME,
    CLOCK_FACE_REUSE_BITMAP_NORMAL_LAYER,
    CLOCK_FACE_REUSE_BITMAP_BOTTOM_LAYER
}
