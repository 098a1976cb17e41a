/*
 * Rotates the hour hand bitmap by 30 degrees per hour plus half a degree per minute.
 */
package net.talvezo.e.a.face;

import android.content.Context;
import android.graphics.Bitmap;

import net.talvezo.time.RenderRequest;
import net.talvezo.watchface.complication.ScaledComplication;
import net.talvezo.watchface.complication.SizedConfig;

public class HourHandBitmapProvider extends ScaledComplication {

    public HourHandBitmapProvider(Context context, SizedConfig sizedConfig)
    {
        super(context, sizedConfig);
    }

    @Override
    public Bitmap render(RenderRequest renderRequest)
    {
        // The minute share is truncated, so 3:20 gives 90 + 10 = 100. No wrap is applied, so hour
        // 15 gives 450.
        Bitmap scaledBitmap = scaleBitmap ((30 * renderRequest.hour) + ((int)(30.0f * (renderRequest.minute / 60.0f))));
        return scaledBitmap;
    }
}
