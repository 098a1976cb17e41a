/*
 * Binds the generic renderer to this face's DefaultFaceSettings: the rect and round layouts for
 * the current face type come from the settings, and so do the face-type choice lists and the
 * default type. Each layout call looks up the face type at call time, so the layout follows the
 * latest setFaceType.
 */
package net.talvezo.aw.watchface.face01;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import net.talvezo.aw.watchface.EngineConfig;
import net.talvezo.aw.watchface.face01.settings.DefaultFaceSettings;
import net.talvezo.aw.watchface.render.WatchFaceRenderer;
import net.talvezo.graphics.layer.bitmap.config.LayoutConfig;

public class Face01Renderer extends WatchFaceRenderer {

    /**
     * One settings instance per renderer; getSettings hands out this same object.
     */
    private final FaceSettings settings = new DefaultFaceSettings();

    public Face01Renderer(final Context context, final View parent, final Handler uiThreadHandler, final EngineConfig engineConfig) {
        super(context, parent, uiThreadHandler, engineConfig);
    }

    @Override
    public LayoutConfig createRectConfig() {
        final ShapeLayouts shapeLayouts = settings.getLayouts(getFaceType());
        return shapeLayouts.rect;
    }

    @Override
    public LayoutConfig createRoundConfig() {
        final ShapeLayouts shapeLayouts = settings.getLayouts(getFaceType());
        return shapeLayouts.round;
    }

    public FaceSettings getSettings() {
        return settings;
    }

    public String[] getEntryNames() {
        return settings.getEntryNames();
    }

    public String[] getEntryValues() {
        return settings.getEntryValues();
    }

    public String getDefaultFaceType() {
        return settings.getDefaultFaceType();
    }
}
