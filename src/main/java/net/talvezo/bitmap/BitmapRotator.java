/*
 * Renders a BitmapSource rotated about its pivot into a new bitmap whose sides come from the
 * pivot's distance to its farthest corner. The result is optionally scaled to fit a padding size.
 */
package net.talvezo.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

import net.talvezo.watchface.render.BitmapConfig;

public class BitmapRotator
{
    private final Paint paint = new Paint();
    private final Matrix matrix;

    public BitmapRotator()
    {

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        matrix = new Matrix();
    }

    public Bitmap rotate(BitmapSource source, float rotation, Point padding)
    {

        Bitmap originalBitmap = source.bitmap;

        int x = source.pivotX;
        int y = source.pivotY;
        int bw = originalBitmap.getWidth();
        int bh = originalBitmap.getHeight();

        int w = Math.max(x, bw - x);
        int h = Math.max(y, bh - y);

        int r = Math.max(w, h);
        // This is the pivot-to-farthest-corner distance: a 100 by 40 bitmap pivoted at (20, 20)
        // gives w 80, h 20 and radius 82.
        int radius = (int) Math.sqrt(w * w + h * h);
        float wScale = source.scale;
        float hScale = source.scale;

        if(padding != null) {
            // With padding, the output side becomes about padding times source.scale: padding 100
            // on radius 82 gives a factor of 100/164 and a side of about 100 pixels.
            wScale = padding.x * source.scale / (radius * 2);
            hScale = padding.y * source.scale  / (radius * 2);
        } else {
            wScale = 1f * source.scale;
            hScale = 1f * source.scale;
        }

        int dstSize = (int) (2 * radius * wScale);
        int dstSize2 = (int) (2 * radius * hScale);
        Bitmap newBitmap;

        try {
            newBitmap = Bitmap.createBitmap(dstSize, dstSize2, BitmapConfig.DEFAULT_CONFIG);
        } catch(OutOfMemoryError e) {
            System.gc();
            newBitmap = Bitmap.createBitmap(dstSize, dstSize2, BitmapConfig.DEFAULT_CONFIG);
        }



        matrix.reset();
        matrix.postTranslate(-x,-y); 	// 回転中心に一致
        matrix.postRotate(rotation); 	// 回転
        matrix.postTranslate(radius,radius);  // 新Bitmapの回転中心を中央に移動
        // Scaling comes last, so it also scales the radius offset, and the pivot ends up at the
        // middle of the scaled bitmap.
        matrix.postScale(wScale, hScale);

        Canvas canvas = new Canvas(newBitmap);
        // draw
        canvas.drawBitmap(originalBitmap, matrix, paint);

        return newBitmap;
    }

}
