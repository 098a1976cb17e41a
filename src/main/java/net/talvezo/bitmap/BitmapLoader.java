/*
 * Decodes drawable resources into bitmaps through the Context given at construction.
 */
package net.talvezo.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {

    private Context context;

    public BitmapLoader(Context context) {
        this.context = context;
    }

    public Bitmap loadBitmap(int id) {
        // Each call decodes again and nothing is cached; BitmapFactory returns null when decoding
        // fails.
        return BitmapFactory.decodeResource(context.getResources(), id);
    }
}
