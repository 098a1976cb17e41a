package net.talvezo.aw.watchface.face01.settings;

import java.util.ArrayList;
import java.util.List;

import app.renderer.WatchFace;
import net.talvezo.aw.intent_conn.preference.PreferenceEntry;
import net.talvezo.aw.watchface.face01.FaceSettings;
import net.talvezo.aw.watchface.face01.ShapeLayouts;
import net.talvezo.graphics.layer.bitmap.config.LayoutConfig;

/**
 * The face of this app: one face type, "0" (the exchange's default), drawn by
 * app.renderer.WatchFace on rectangular and round screens alike, in every display mode.
 */
public class DefaultFaceSettings implements FaceSettings {

    private static final String[] ENTRY_NAMES = {"MA48"};
    private static final String[] ENTRY_VALUES = {"0"};

    private final ShapeLayouts layouts = new ShapeLayouts(
            new LayoutConfig(WatchFace.class, true, true, true),
            new LayoutConfig(WatchFace.class, true, true, true));
    private final List<PreferenceEntry> preferenceEntries = new ArrayList<PreferenceEntry>();

    /**
     * Every face type, known or not, gets the one layout.
     */
    @Override
    public ShapeLayouts getLayouts(final String faceType) {
        return layouts;
    }

    @Override
    public String[] getEntryNames() {
        return ENTRY_NAMES;
    }

    @Override
    public String[] getEntryValues() {
        return ENTRY_VALUES;
    }

    @Override
    public String getDefaultFaceType() {
        return ENTRY_VALUES[0];
    }

    @Override
    public List<PreferenceEntry> getPreferenceEntries() {
        return preferenceEntries;
    }

    @Override
    public boolean isAmbientEnabled() {
        return true;
    }

    @Override
    public boolean isDimmedEnabled() {
        return true;
    }

    @Override
    public boolean isColorEnabled() {
        return true;
    }
}
