package net.talvezo.aw.watchface;

/**
 * Screen shape; the face chooses its layout by it.
 */
public enum WatchFaceShape {
    /**
     * setShapeAndSize receives one of these two.
     */
    RECT, ROUND
}
