/*
 * Holds a bitmap-filtering Paint, a Matrix, and bitmap and canvas fields that start as null.
 */
package net.talvezo.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class CanvasHolder {

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint();
    private Bitmap bitmap = null;
    private Canvas canvas = null;

    public CanvasHolder()
    {

        paint.setFilterBitmap(true);
    }



}
