package net.talvezo.aw.watchface.receiver;

/**
 * Whether the running face returns to colour when the display wakes up.
 */
public class ColorModeController {
    private static final ColorModeController instance = new ColorModeController();
    /**
     * volatile for the same visibility across threads; false until setColorMode(true).
     */
    private volatile boolean colorMode;

    public static ColorModeController getInstance() {
        return instance;
    }

    public void setColorMode(final boolean colorMode) {
        this.colorMode = colorMode;
    }

    public boolean isColorMode() {
        return colorMode;
    }
}
