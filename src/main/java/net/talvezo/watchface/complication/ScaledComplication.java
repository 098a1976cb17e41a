/*
 * Turns the base class's primary and optional secondary bitmaps into rotated output. The
 * constructor wraps each in a BitmapSource with the config's width, height and scale, and keeps an
 * offset point only when either offset is positive. scaleBitmap passes the secondary source in
 * grayscale mode when there is one, otherwise the primary, to BitmapRotator.rotate with the
 * rotation angle and that offset.
 */
package net.talvezo.watchface.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import net.talvezo.bitmap.BitmapRotator;
import net.talvezo.bitmap.BitmapSource;
import net.talvezo.bitmap.CanvasHolder;
import net.talvezo.watchface.render.ColorMode;

public abstract class ScaledComplication extends ComplicationBase {

   private final Point offset;
   private final BitmapRotator bitmapProcessor = new BitmapRotator();
   private final BitmapSource primarySource;
   private BitmapSource secondarySource;
   private final CanvasHolder shapeDrawer = new CanvasHolder();
   protected SizedConfig sizedConfig;

   public ScaledComplication(Context context, SizedConfig config) {
      super(context, config);
      sizedConfig = config;
      int offsetY = config.offsetY;
      int offsetX = config.offsetX;
      int width = config.width;
      int height = config.height;
      float scale= config.scale;
      // Offsets (0, 5) give Point(0, 5); (0, 0), or any pair without a positive value, gives null.
      if(offsetY >0 || offsetX >0){
         this.offset = new Point(offsetX, offsetY);
      }else{
         this.offset = null;
      }

      Bitmap primaryBitmap = getPrimaryBitmap();
      this.primarySource = new BitmapSource(primaryBitmap, width, height);
      this.primarySource.scale = scale;


      Bitmap secondaryBitmap = getSecondaryBitmap();
      if(secondaryBitmap !=null){
         this.secondarySource = new BitmapSource(secondaryBitmap, width, height);
         this.secondarySource.scale = scale;
      }

   }

   public Bitmap scaleBitmap(float rotation){
      return ColorMode.GRAY_SCALE_MODE==getColorMode() && this.secondarySource !=null
              ? bitmapProcessor.rotate(this.secondarySource, rotation, this.offset)
              : bitmapProcessor.rotate(this.primarySource, rotation, this.offset);
   }
}
