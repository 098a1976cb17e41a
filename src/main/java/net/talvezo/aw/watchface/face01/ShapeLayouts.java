package net.talvezo.aw.watchface.face01;

import net.talvezo.graphics.layer.bitmap.config.LayoutConfig;

/**
 * A face type's layout for a rectangular and for a round screen.
 */
public class ShapeLayouts {
    public final LayoutConfig rect;
    public final LayoutConfig round;

    /**
     * Neither argument is checked; a null layout is stored as given.
     */
    public ShapeLayouts(final LayoutConfig rect, final LayoutConfig round) {
        this.rect = rect;
        this.round = round;
    }
}
