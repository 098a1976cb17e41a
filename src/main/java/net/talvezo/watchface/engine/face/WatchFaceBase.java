package net.talvezo.watchface.engine.face;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.talvezo.aw.watchface.EngineConfig;
import net.talvezo.time.TimeProvider;
import net.talvezo.watchface.render.FaceRenderer;

/**
 * Builds a face's layer list for one face size. The engine creates a subclass through its public
 * no-argument constructor, calls configure, then build.
 */
public abstract class WatchFaceBase {

    private Context context;
    private EngineConfig engineConfig;
    /**
     * Raw list of FaceRenderer, filled only through addLayouts.
     */
    private final List layouts = new ArrayList();
    /**
     * Dimensions are given for the subclass's design size and multiplied by scale; the subclass
     * sets it for the sizes it knows.
     */
    protected float scale = 1.0f;
    protected int faceWidth;
    protected int faceHeight;

    public void configure(int width, int height, Context context) {
        this.faceWidth = width;
        this.faceHeight = height;
        this.context = context;
    }

    public void setEngineConfig(EngineConfig engineConfig) {
        this.engineConfig = engineConfig;
    }

    /**
     * Returns the layers that buildLayouts handed to addLayouts.
     */
    public List build() {
        // Cleared first so a second build does not duplicate layers; the same list is returned,
        // and the next build empties it.
        layouts.clear();
        buildLayouts();
        return layouts;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Each FaceRenderer is given the first time provider as its data source, so every layer and
     * the subclass's filters read the same snapshot.
     */
    protected void addLayouts(List layers) {
        // getTimeProviders must hold at least one TimeProvider, or this throws.
        TimeProvider dataSource = (TimeProvider) getTimeProviders().get(0);
        for (Object layer : layers) {
            ((FaceRenderer) layer).setDataSource(dataSource);
            layouts.add(layer);
        }
    }

    /**
     * Expected to call addLayouts; build ignores what this returns.
     */
    public abstract List buildLayouts();

    public abstract List getTimeProviders();
}
