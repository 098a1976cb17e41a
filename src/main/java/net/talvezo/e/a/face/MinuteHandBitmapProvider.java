/*
 * Rotates the minute hand bitmap to the request's whole minute.
 */
package net.talvezo.e.a.face;

import android.content.Context;
import android.graphics.Bitmap;

import net.talvezo.time.RenderRequest;
import net.talvezo.watchface.complication.ScaledComplication;
import net.talvezo.watchface.complication.SizedConfig;

public class MinuteHandBitmapProvider extends ScaledComplication
{
  public MinuteHandBitmapProvider(Context context, SizedConfig sizedConfig)
  {
    super(context, sizedConfig);
  }

  @Override
  public Bitmap render(RenderRequest renderRequest)
  {
    // 6° per minute.
    int angle = renderRequest.minute * 6;
    // Only whole minutes count, so the hand steps once a minute; minute 45 gives 270.
    Bitmap bitmap = scaleBitmap(angle);
    return bitmap;
  }
}
