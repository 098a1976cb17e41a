/*
 * Image and layout settings read by CanvasBitmapComplication. multiBitmap picks the single
 * colorBitmap or grayBitmap over the arrays, the min/max bounds and shifts feed tiling, and the
 * shifts with the bitmap size feed rotated drawing.
 */
package net.talvezo.watchface.complication;

import android.graphics.Bitmap;

import java.util.List;

public class ImageComplicationConfig extends ExtendedConfig {
   public List events;
   public double minX;
   public double maxX;
   public double minY;
   public double maxY;
   public List highlights;
   public Interpolation animationType = Interpolation.ROTATION;
   public DrawableResolver resolver;
   public boolean multiBitmap = true;
   public float shiftX = 0.0F;
   public float shiftY = 0.0F;
   public Bitmap[] colorBitmaps = null;
   public Bitmap[] grayBitmaps = null;
   public Bitmap colorBitmap;
   public Bitmap grayBitmap;
   public boolean flipped = false;
   public float ringRadius;
   public float ringThickness;
   public int sampleCount;

   public void setResolver(DrawableResolver resolver) {
      this.resolver = resolver;
   }
}
