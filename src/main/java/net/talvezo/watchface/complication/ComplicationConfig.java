/*
 * Bitmap sources for ComplicationBase; id 0 or a null path means none.
 */
package net.talvezo.watchface.complication;

import java.util.Map;

public class ComplicationConfig {

    public int primaryResId=0;
    public String primaryPath=null;

    public int secondaryResId=0;
    public String secondaryPath=null;

    Map bitmaps;
    Map resourceIds;
    Map assetPaths;
}
