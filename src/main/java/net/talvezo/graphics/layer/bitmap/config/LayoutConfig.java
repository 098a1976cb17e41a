package net.talvezo.graphics.layer.bitmap.config;

/**
 * One face layout: the class that builds its layers (a WatchFaceBase with a public no-argument
 * constructor) and the display modes it supports.
 */
public class LayoutConfig {
    /**
     * Must be a WatchFaceBase subclass with a public no-argument constructor.
     */
    public final Class builderClass;
    /**
     * Each flag marks a mode this layout can be shown in.
     */
    public final boolean dimmedModeSupported;
    public final boolean ambientModeSupported;
    public final boolean colorFilterSupported;

    public LayoutConfig(final Class builderClass, final boolean dimmedModeSupported,
                        final boolean ambientModeSupported, final boolean colorFilterSupported) {
        this.builderClass = builderClass;
        this.dimmedModeSupported = dimmedModeSupported;
        this.ambientModeSupported = ambientModeSupported;
        this.colorFilterSupported = colorFilterSupported;
    }
}
