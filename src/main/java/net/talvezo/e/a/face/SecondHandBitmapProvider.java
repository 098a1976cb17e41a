/*
 * Rotates the second hand bitmap by 6 degrees per second, and only in color mode.
 */
package net.talvezo.e.a.face;

import android.content.Context;
import android.graphics.Bitmap;

import net.talvezo.time.RenderRequest;
import net.talvezo.watchface.render.ColorMode;
import net.talvezo.watchface.complication.ScaledComplication;
import net.talvezo.watchface.complication.SizedConfig;

public class SecondHandBitmapProvider extends ScaledComplication
{
  public SecondHandBitmapProvider(Context context, SizedConfig sizedConfig)
  {
    super(context, sizedConfig);
  }

  @Override
  public Bitmap render(RenderRequest renderRequest)
  {
    ColorMode colorMode = getColorMode();
    Bitmap bitmap;
    // Any other mode returns null instead of a bitmap; in color mode, second 30 gives 180.
    if(ColorMode.COLOR == colorMode)
    {
      bitmap = scaleBitmap(renderRequest.second * 6);
    }
    else
    {
      bitmap = null;
    }
    return bitmap;
  }
}
