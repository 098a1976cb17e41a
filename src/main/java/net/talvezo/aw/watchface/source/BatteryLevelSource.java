package net.talvezo.aw.watchface.source;

/**
 * Holds the battery levels the face shows, in percent: primary for the watch, secondary for the
 * phone. A state above 0 marks its level as known.
 */
public class BatteryLevelSource {
    private static final BatteryLevelSource instance = new BatteryLevelSource();
    /**
     * False until the first setLevels; the levels and states read 0 before that.
     */
    private volatile boolean hasLevels;
    private volatile int primaryState;
    private volatile int secondaryState;
    private volatile float primaryLevel;
    private volatile float secondaryLevel;
    private boolean override;
    private float overridePrimaryLevel;
    private float overrideSecondaryLevel;

    public static BatteryLevelSource getInstance() {
        return instance;
    }

    /**
     * Called by whatever hears the battery levels.
     */
    public void setLevels(int primaryState, float primaryLevel, int secondaryState, float secondaryLevel) {
        // Levels are percentages, for example 45.0 for 45 percent.
        this.primaryState = primaryState;
        this.primaryLevel = primaryLevel;
        this.secondaryState = secondaryState;
        this.secondaryLevel = secondaryLevel;
        // Set last: a reader that sees hasLevels true also sees the values written before it in
        // that call.
        hasLevels = true;
    }

    public boolean hasLevels() {
        return hasLevels;
    }

    public int getPrimaryState() {
        return primaryState;
    }

    public int getSecondaryState() {
        return secondaryState;
    }

    public float getPrimaryLevel() {
        return primaryLevel;
    }

    public float getSecondaryLevel() {
        return secondaryLevel;
    }

    public boolean hasOverride() {
        return override;
    }

    public float getOverridePrimaryLevel() {
        return overridePrimaryLevel;
    }

    public float getOverrideSecondaryLevel() {
        return overrideSecondaryLevel;
    }
}
