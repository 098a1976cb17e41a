/*
 * Draws bitmaps onto one offscreen ARGB_8888 buffer through a shared Canvas, Matrix and filtering
 * Paint. createBuffer must run first, since it alone sets buffer and canvas. The draw methods
 * rebuild the matrix for each bitmap and return the same buffer, so calls pile up on it until
 * clear erases it.
 */
package net.talvezo.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;

public class BitmapComposer {

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint();
    private Point origin = null;
    private Bitmap buffer;
    private Canvas canvas;
    private int width;
    private int height;

    public BitmapComposer()
    {

        paint.setFilterBitmap(true);

    }

    public Bitmap drawTiled(
            double startX, double startY, double tx, double ty, Bitmap[] inputs, int count,
            float offsetX, float offsetY) {

        Bitmap tempBitmap;
        int length = inputs.length;

        if(inputs.length == 0)
        {
            return buffer;
        }

        Bitmap input = inputs[0];

        int imageWidth = input.getWidth();
        int imageHeight = input.getHeight();

        // Each step draws at the current position and then advances it, so with startX 10, tx 30
        // and count 3 the bitmaps land at x 10, 40 and 70.
        for(int i = 0; i < count; ++i) {

            tempBitmap = input;
            // A single input is reused for every step; otherwise inputs[i] is drawn, so inputs
            // must hold at least count bitmaps.
            if(length != 1)
            {
                tempBitmap = inputs[i];
            }

            matrix.reset();
            matrix.postTranslate((float)startX, (float)startY);

            if(offsetX != 0 || offsetY != 0)
            {
                matrix.postTranslate(offsetX, offsetY);
            }

            startX += tx;
            startY += ty;
            canvas.drawBitmap(tempBitmap, matrix, paint);
        }

        return buffer;
    }

    public Bitmap drawRotatedSet(
            int originalWidth, int portionWidth, Bitmap[] inputs, Float[] angles,
            float offsetX, float offsetY) {


        Bitmap tempBitmap;

        int totalWidth = originalWidth - portionWidth;
        int length = inputs.length;

        if(inputs.length == 0)
        {
            return buffer;
        }

        Bitmap input = inputs[0];

        // Every bitmap rotates about the point at half the first input's width and half of
        // originalWidth minus portionWidth, so 200 and 40 give a pivot height of 80.
        float tx = input.getWidth() / 2f;
        float ty = totalWidth / 2f;

        for(int i = 0; i < angles.length; ++i) {

            float rotation = angles[i];

            tempBitmap = input;
            if(length != 1)
            {
                tempBitmap = inputs[i];
            }


            matrix.reset();

            matrix.postTranslate(-tx, -ty);
            matrix.postRotate(rotation);
            // The pivot lands on the buffer centre; integer division drops half a pixel for odd
            // sizes.
            matrix.postTranslate(width / 2, height / 2);

            if(offsetX != 0 || offsetY != 0)
            {

                matrix.postTranslate(offsetX, offsetY);
            }


            canvas.drawBitmap(tempBitmap, matrix, paint);


        }

        return buffer;
    }

    public Point getOrigin() {
        return origin;
    }

    public BitmapComposer createBuffer(Point requestedSize, float scale) {

        origin = requestedSize;

        // Sizes truncate: a 320 by 320 request at scale 1.5 gives a 480 by 480 buffer.
        width = (int)(requestedSize.x * scale);
        height = (int)(requestedSize.y * scale);


        buffer = null;

        try
        {
            buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch(OutOfMemoryError e) {
            // After one out-of-memory failure a collection is requested and allocation is retried
            // once; a second failure propagates.
            System.gc();
            buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        canvas = new Canvas(buffer);
        return this;
    }

    public void drawAt(Bitmap image, float x, float y) {
        canvas.drawBitmap(image, x, y, paint);
    }

    public void clear() {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    public Canvas getCanvas() {
        return canvas;
    }

}
