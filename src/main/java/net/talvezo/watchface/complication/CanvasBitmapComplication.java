/*
 * Produces complication frames by passing configured bitmaps to a BitmapComposer buffer.
 * setPosition creates the buffer; renderFrame and renderWithValues throw while the composer
 * reports no origin. Both choose their source the same way: multiBitmap true means the single
 * grayBitmap or colorBitmap, wrapped in the shared one-slot bitmapBuffer, and false means the
 * grayBitmaps or colorBitmaps arrays. Grayscale mode takes the gray source, any other mode the
 * colour one. renderFrame tiles the source by frame within the configured bounds, renderWithValues
 * draws a rotated set from the values, and each returns null when the chosen source is null.
 */
package net.talvezo.watchface.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import net.talvezo.bitmap.BitmapComposer;
import net.talvezo.watchface.render.ColorMode;

public abstract class CanvasBitmapComplication extends ComplicationBase {

   private final BitmapComposer canvasHolder = new BitmapComposer();
   /**
    * One-slot array reused so a single bitmap can go where the composer expects an array without
    * allocating per frame; it keeps the last single bitmap between calls.
    */
   final Bitmap[] bitmapBuffer = new Bitmap[]{null};

   public CanvasBitmapComplication(Context context, SizedConfig config) {
      super(context, config);
   }

   public Bitmap renderFrame(ImageComplicationConfig config, int frame) {
      int width = config.bitmapWidth;
      int height = config.bitmapHeight;

      boolean multiBitmap = config.multiBitmap;

      // A null origin is taken to mean the buffer was never set up, and the call fails at once.
      boolean hasBuffer = this.canvasHolder.getOrigin() != null;
      if(!hasBuffer){
         throw new RuntimeException("call init on first to setup bitmap size");
      }

      Bitmap bitmap = null;
      // Note the argument order to drawTiled: the Y bounds come before the X bounds.
      double minX = config.minX;
      double maxX = config.maxX;
      double minY = config.minY;
      double maxY = config.maxY;
      if(multiBitmap){
         // Compared by identity; every other colour mode falls through to the colour bitmaps.
         if(ColorMode.GRAY_SCALE_MODE==this.getColorMode()){

            if(config.grayBitmap !=null){
               bitmapBuffer[0]= config.grayBitmap;
               bitmap = this.canvasHolder.drawTiled(minY,maxY,minX,maxX,bitmapBuffer, frame, config.shiftX, config.shiftY);
            }

         }else{
            if(config.colorBitmap !=null){
               bitmapBuffer[0] = config.colorBitmap;
               bitmap = this.canvasHolder.drawTiled(minY,maxY,minX,maxX,bitmapBuffer, frame, config.shiftX, config.shiftY);
            }
         }
      }else{
         if(ColorMode.GRAY_SCALE_MODE==this.getColorMode()){

            if(config.grayBitmaps !=null){
               bitmap = this.canvasHolder.drawTiled(minY,maxY,minX,maxX,config.grayBitmaps, frame, config.shiftX, config.shiftY);
            }

         }else{
            if(config.colorBitmaps !=null){
               bitmap = this.canvasHolder.drawTiled(minY,maxY,minX,maxX,config.colorBitmaps, frame, config.shiftX, config.shiftY);
            }
         }
      }
      return bitmap;
   }

   /**
    * Selects its source the same way as renderFrame, but the composer gets the configured bitmap
    * size and the values instead of bounds and a frame index.
    */
   public Bitmap renderWithValues(ImageComplicationConfig config, Float[] values) {

      int width = config.bitmapWidth;
      int height = config.bitmapHeight;

      boolean multiBitmap = config.multiBitmap;

      boolean hasBuffer = this.canvasHolder.getOrigin() != null;
      if(!hasBuffer){
         throw new RuntimeException("call init on first to setup bitmap size");
      }

      Bitmap bitmap = null;
      if(multiBitmap){
         if(ColorMode.GRAY_SCALE_MODE==this.getColorMode()){

            if(config.grayBitmap !=null){
               bitmapBuffer[0] = config.grayBitmap;
               bitmap = this.canvasHolder.drawRotatedSet(width,height, bitmapBuffer, values, config.shiftX, config.shiftY);
            }

         }else{
            if(config.colorBitmap !=null){
               bitmapBuffer[0] = config.colorBitmap;
               bitmap = this.canvasHolder.drawRotatedSet(width,height,bitmapBuffer, values, config.shiftX, config.shiftY);
            }
         }
      }else{
         if(ColorMode.GRAY_SCALE_MODE==this.getColorMode()){

            if(config.grayBitmaps !=null){
               bitmap = this.canvasHolder.drawRotatedSet(width,height,config.grayBitmaps, values, config.shiftX, config.shiftY);
            }

         }else{
            if(config.colorBitmaps !=null){
               bitmap = this.canvasHolder.drawRotatedSet(width,height,config.colorBitmaps, values, config.shiftX, config.shiftY);
            }
         }

      }

      return bitmap;
   }

   /**
    * This method and the next two delegate directly to the composer.
    */
   public void clear() {
      canvasHolder.clear();
   }

   public void drawBitmap(Bitmap sampleBitmap, float x, float y) {
      canvasHolder.drawAt(sampleBitmap, x, y);
   }

   public Canvas getCanvas() {
      return canvasHolder.getCanvas();
   }

   /**
    * Creates the composer's buffer at offset with the given scale; the render methods need this
    * first.
    */
   protected void setPosition(Point offset, float scale) {
      this.canvasHolder.createBuffer(offset, scale);
   }
}
