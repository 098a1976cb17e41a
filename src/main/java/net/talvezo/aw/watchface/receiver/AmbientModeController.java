package net.talvezo.aw.watchface.receiver;

/**
 * Whether the running face follows the display into its low-power state (ambient or dimmed).
 */
public class AmbientModeController {
    private static final AmbientModeController instance = new AmbientModeController();
    /**
     * volatile, so a write on one thread is seen by reads on any other; false until set.
     */
    private volatile boolean ambientMode;

    public static AmbientModeController getInstance() {
        return instance;
    }

    public void setAmbientMode(final boolean ambientMode) {
        this.ambientMode = ambientMode;
    }

    public boolean isAmbientMode() {
        return ambientMode;
    }
}
