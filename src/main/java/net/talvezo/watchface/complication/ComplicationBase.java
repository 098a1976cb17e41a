/*
 * Base for complications that return a bitmap from render. The constructor gathers bitmaps from
 * the config: it starts from config.bitmaps, then adds each decoded resource id and asset path
 * under its key, skipping loads that yield null. It then fixes the primary bitmap (resource id,
 * else path, else the first collected bitmap) and the secondary one (resource id, else path). A
 * null config skips all of this and leaves both bitmaps null. The remaining members hold colour
 * mode, theme and listener for subclasses.
 */
package net.talvezo.watchface.complication;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.talvezo.bitmap.BitmapLoader;
import net.talvezo.time.RenderRequest;
import net.talvezo.graphics.text.style.ShadowStyle;
import net.talvezo.watchface.render.ColorMode;
import net.talvezo.watchface.render.RenderParams;

public abstract class ComplicationBase {

    private final BitmapLoader bitmapLoader;

    protected ComplicationConfig config;
    private final Context context;

    private final Bitmap primaryBitmap;
    private final Bitmap secondaryBitmap;

    private net.talvezo.aw.watchface.engine.draw.DrawState watchfaceListener;
    private ColorMode colorMode = ColorMode.COLOR;
    private ShadowStyle theme = null;
    private RenderMode renderMode = RenderMode.GET_BITMAP;
    /**
     * May be the config's own map: when config.bitmaps is set, decoded bitmaps are added to that
     * same instance.
     */
    private Map bitmaps;

    private int width;

    private int height;

    public ComplicationBase(Context context, ComplicationConfig config) {


        this.context= context;
        
        
        // Created before the null-config check, so loadBitmap works for subclasses either way.
        bitmapLoader = new BitmapLoader(context);

        if (config == null) {
            primaryBitmap = null;
            secondaryBitmap = null;
            return;
        }
        this.config=config;

        int primaryResId = config.primaryResId;
        String primaryPath = config.primaryPath;

        int secondaryResId = config.secondaryResId;
        String secondaryPath = config.secondaryPath;

        Map bitmaps= config.bitmaps;


        Map resourceIds= config.resourceIds;
        Map assetPaths= config.assetPaths;

       this.bitmaps=bitmaps;


        // Keys are cast to String and values to Integer; any other types raise ClassCastException.
        if (resourceIds != null) {
            for (Iterator keys = resourceIds.keySet().iterator(); keys.hasNext(); ) {
                String key = (String) keys.next();

                Bitmap bitmap= loadBitmap((Integer) resourceIds.get(key));

                if (bitmap != null) {

                    // A LinkedHashMap keeps insertion order, which decides the fallback primary
                    // bitmap below.
                    if (this.bitmaps == null) {
                        this.bitmaps = new LinkedHashMap();
                    }

                    this.bitmaps.put(key, bitmap);
                }

            }
        }

        if (assetPaths != null) {
            for (Iterator keys = assetPaths.keySet().iterator(); keys.hasNext(); ) {
                String key = (String)keys.next();

                Bitmap bitmap= loadAssetBitmap((String)assetPaths.get(key));

                if (bitmap != null) {

                    if (this.bitmaps == null) {
                        this.bitmaps = new LinkedHashMap();
                    }

                    this.bitmaps.put(key, bitmap);
                }

            }
        }

 
        // Priority is resource id, then path, then the first map entry; an id of 0 and a null path
        // each mean none.
        if (primaryResId != 0) {
            primaryBitmap = loadBitmap(primaryResId);
        }else

         if (primaryPath != null) {
            primaryBitmap = loadAssetBitmap(primaryPath);
         }else if (this.bitmaps != null && this.bitmaps.size() > 0) {
            // First value in the map's iteration order: for a map created here, the first bitmap
            // added; for the config's map, whatever that map's type yields.
            Bitmap[] array = (Bitmap[])this.bitmaps.values().toArray(new Bitmap[0]);
            primaryBitmap = array[0];
        } else {
            primaryBitmap = null;
        }

        if (secondaryResId != 0) {
            secondaryBitmap = loadBitmap(secondaryResId);
        } else if (secondaryPath != null) {
            secondaryBitmap = loadAssetBitmap(secondaryPath);
        } else {
            secondaryBitmap = null;
        }

    }

    private Bitmap loadAssetBitmap(String path) {
        return null;
    }

    public abstract Bitmap render(RenderRequest request);

    public void setWatchfaceListener(net.talvezo.aw.watchface.engine.draw.DrawState listener) {
        this.watchfaceListener=listener;
        
    }

    public void setTheme(ShadowStyle theme) {
        this.theme=theme;
        
    }

    public void setColorMode(ColorMode colorMode) {
        this.colorMode=colorMode;
    }

    /**
     * Id 0 means no resource and returns null without touching the loader.
     */
    public Bitmap loadBitmap(int resourceId){

        if(resourceId==0){
            return null;
        }

        return this.bitmapLoader.loadBitmap(resourceId);

    }

    /**
     * Does nothing by default; subclasses may override it to react to render events.
     */
    public void onEvent(RenderRequest now, RenderParams renderParams) {
    }

    public RenderMode getRenderMode() {
        return this.renderMode;
    }

    public ShadowStyle getTheme() {
        return this.theme;
    }

    public net.talvezo.aw.watchface.engine.draw.DrawState getWatchfaceListener() {
        return this.watchfaceListener;
    }

    /**
     * COLOR unless setColorMode changes it; subclasses choose their bitmaps from it.
     */
    public ColorMode getColorMode() {
        return this.colorMode;
    }

    public Bitmap getPrimaryBitmap() {
        return this.primaryBitmap;
    }

    public Bitmap getSecondaryBitmap() {
        return this.secondaryBitmap;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
