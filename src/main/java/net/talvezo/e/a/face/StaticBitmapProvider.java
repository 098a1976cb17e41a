/*
 * Returns the scaled bitmap at a fixed angle of zero on every call, ignoring the time in the
 * request.
 */
package net.talvezo.e.a.face;

import android.content.Context;
import android.graphics.Bitmap;

import net.talvezo.time.RenderRequest;
import net.talvezo.watchface.complication.ScaledComplication;
import net.talvezo.watchface.complication.SizedConfig;

public class StaticBitmapProvider extends ScaledComplication
{
  public StaticBitmapProvider(Context context, SizedConfig sizedConfig)
  {
    super(context, sizedConfig);
  }

  @Override
  public Bitmap render(RenderRequest renderRequest)
  {
    Bitmap bitmap = scaleBitmap(0.0F);
    return bitmap;
  }
}
