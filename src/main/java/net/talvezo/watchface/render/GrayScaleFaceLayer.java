/*
 * Supplies a layer bitmap chosen by color mode. In gray scale mode it returns the secondary bitmap
 * when that is non-null; in every other case it falls back to the primary bitmap, which it returns
 * as is.
 */
package net.talvezo.watchface.render;

import android.content.Context;
import android.graphics.Bitmap;

import net.talvezo.time.RenderRequest;
import net.talvezo.watchface.complication.ComplicationBase;
import net.talvezo.watchface.complication.ComplicationConfig;

public class GrayScaleFaceLayer extends ComplicationBase {

    public GrayScaleFaceLayer(Context context, ComplicationConfig config) {
        super(context, config);
    }

    @Override
    public Bitmap render(RenderRequest request) {
        Bitmap bitmap = null;
        if (ColorMode.GRAY_SCALE_MODE == getColorMode()) {
            bitmap = getSecondaryBitmap();
            if (bitmap != null) {
                return bitmap;
            }
        }
        bitmap = getPrimaryBitmap();
        return bitmap;
    }

}
