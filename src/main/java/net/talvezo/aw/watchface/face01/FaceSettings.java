package net.talvezo.aw.watchface.face01;

import java.util.List;

import net.talvezo.aw.intent_conn.preference.PreferenceEntry;

/**
 * What a face offers: its face types (names shown on the phone, values stored), a layout per face
 * type and screen shape, its extra preferences, and the display modes it takes part in.
 */
public interface FaceSettings {

    ShapeLayouts getLayouts(String faceType);

    /**
     * Paired by index with getEntryValues: the name at an index is shown for the value at that
     * index.
     */
    String[] getEntryNames();

    String[] getEntryValues();

    /**
     * One of getEntryValues.
     */
    String getDefaultFaceType();

    List<PreferenceEntry> getPreferenceEntries();

    boolean isAmbientEnabled();

    boolean isDimmedEnabled();

    boolean isColorEnabled();
}
