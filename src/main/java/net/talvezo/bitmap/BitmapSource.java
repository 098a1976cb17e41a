/*
 * Pairs a bitmap with the pivot BitmapRotator turns it about and a scale that defaults to 1.
 */
package net.talvezo.bitmap;

import android.graphics.Bitmap;

public class BitmapSource {

    public Bitmap bitmap;
    public int pivotX;
    public int pivotY;
    public float scale = 1f;

    public BitmapSource(Bitmap bitmap, int pivotX, int pivotY)
    {
        this.bitmap = bitmap;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

}
