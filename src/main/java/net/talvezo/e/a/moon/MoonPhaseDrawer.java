/*
 * Paints the lit and dark parts of the moon disc into an offscreen bitmap one row at a time, then
 * scales it and places it on the target canvas at the set offset. The moon age fixes the
 * terminator: ages below 15 are lit on the right, and later ages on the left. Interactive mode
 * draws at double size and scales down by half. Ambient mode draws at natural size.
 */
package net.talvezo.e.a.moon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;

public class MoonPhaseDrawer
{
  private Bitmap phaseBitmap;
  private String lightColor;
  private String darkColor;
  private final Paint paint;
  /**
   * Negative until setOffset is called; drawPhase returns early while this value is not positive.
   */
  private float offsetX;
  private float offsetY;
  private boolean showDark;
  private final Matrix matrix;

  public MoonPhaseDrawer()
  {
    this.lightColor = "#00ff00";
    this.darkColor = "#ff0000";
    this.paint = new Paint();
    this.offsetX = -1.0F;
    this.offsetY = -1.0F;
    this.showDark = true;
    this.matrix = new Matrix();
  }

  public void setOffset(float x, float y)
  {
    this.offsetX = x;
    this.offsetY = y;
  }

  public void drawPhase(Canvas canvas, double moonAge, float radius, boolean ambient, float strokeScale)
  {
    double phaseAngle = 0.0D;
    int radiusInt = (int)radius;

    int newRadius = radiusInt;
    if(!ambient)
      newRadius *= 2;

    // Recreated only when the needed size changes, such as when switching between ambient and
    // interactive.
    if (this.phaseBitmap == null || this.phaseBitmap.getWidth() != newRadius * 2)
    {
      try
      {
        this.phaseBitmap = Bitmap.createBitmap(newRadius * 2, newRadius * 2, Bitmap.Config.ARGB_4444);
      }
      catch ( OutOfMemoryError ex )
      {
        System.gc();
        this.phaseBitmap = Bitmap.createBitmap(newRadius * 2, newRadius * 2, Bitmap.Config.ARGB_4444);
      }

    }

    Canvas phaseCanvas = new Canvas(this.phaseBitmap);
    phaseCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

    int midX = phaseCanvas.getWidth() / 2;
    int midY = phaseCanvas.getHeight() / 2;

    // Age 0 maps to 0, 14.765 maps to π and 29.53 maps to 2π.
    phaseAngle = (Math.PI * moonAge) / 14.765D;

    this.paint.setAntiAlias(true);
    this.paint.setStrokeWidth(2.0F * strokeScale);
    this.paint.setStyle(Paint.Style.STROKE);

    if (this.offsetX <= 0.0F)
    {
      return;
    }
    else
    {
      // draw the lit and the dark part line by line
      for (int x = -newRadius; x <= 0; ++x)
      {
        // Rows run from the top edge to the middle, and each row is mirrored at midY - x for the
        // lower half. Since x / r lies in [-1, 0], acos gives an angle in [π/2, π].
        double phaseFactor = ((double)x) / (double)newRadius;
        double lunarGlobeAngle = Math.acos(phaseFactor);

        String lightSideColor = this.lightColor;

        // With strokeScale 1 in ambient mode, only rows where x is a multiple of 4 keep the light
        // color, which gives a striped lit side.
        if ((ambient) && (x % (4.0F * strokeScale) != 0))
        {
          lightSideColor = "#00000000";
        }

        // Half-width of the disc at this row: r·sqrt(1 - (x/r)²).
        int rightSide = (int)(newRadius * Math.sin(lunarGlobeAngle));
        double leftSide = newRadius * Math.cos(phaseAngle);
        // Offset of the terminator from the centre, equal to the half-width times cos(phaseAngle).
        // At age 7.38 it is about 0, so exactly the right half is lit.
        int curve = (int)(Math.sin(lunarGlobeAngle) * leftSide);

        // Ages at or below 1, or at or above 29, draw no lit part. They draw only the whole disc
        // in the dark color, when that is enabled.
        if ((moonAge > 1.0D) && (moonAge < 29.0D))
        {
          if (moonAge < 15.0D)
          {
            this.paint.setColor(Color.parseColor(lightSideColor));
            phaseCanvas.drawLine (midX + curve, x + midY, midX + rightSide, x + midY, paint);
            phaseCanvas.drawLine (midX + curve, midY - x, midX + rightSide, midY - x, paint);

            if (this.showDark)
            {
              this.paint.setColor(Color.parseColor(this.darkColor));
              // The dark line stops one pixel short of where the lit line starts.
              phaseCanvas.drawLine (midX - rightSide, x + midY,
                                    midX + curve - 1.0F, x + midY, paint);
              phaseCanvas.drawLine (midX - rightSide, midY - x,
                                    midX + curve - 1.0F, midY - x, paint);
            }
          }
          else
          {
            this.paint.setColor(Color.parseColor(lightSideColor));
            phaseCanvas.drawLine (midX - rightSide, x + midY, midX - curve, x + midY, paint);
            phaseCanvas.drawLine (midX - rightSide, midY - x, midX - curve, midY - x, paint);

            if (this.showDark)
            {
              this.paint.setColor(Color.parseColor(this.darkColor));
              phaseCanvas.drawLine (midX - curve - 1.0F, x + midY,
                                    midX + rightSide, x + midY, paint);
              phaseCanvas.drawLine (midX - curve - 1.0F, midY - x,
                                    midX + rightSide, midY - x, paint);
            }
          }
        }
        else if (this.showDark)
        {
          this.paint.setColor(Color.parseColor(this.darkColor));
          phaseCanvas.drawLine(midX - rightSide, x + midY, midX + rightSide, x + midY, paint);
          phaseCanvas.drawLine(midX - rightSide, midY - x, midX + rightSide, midY - x, paint);
        }
      }

      // Interactive mode gives 0.5, so radius 50 draws a 200-pixel bitmap at 100 pixels. Ambient
      // mode gives 1.
      float scaleX = (float)(radiusInt * 2) / (newRadius * 2);
      float scaleY = (float)(radiusInt * 2) / (newRadius * 2);
      float scale = Math.min(scaleX, scaleY);

      matrix.reset();
      matrix.postScale(scale, scale);
      // Places the bitmap's centre at the offset.
      matrix.postTranslate(offsetX - (float)radiusInt, offsetY - (float)radiusInt);
      paint.setFilterBitmap(true);
      // Full alpha, so the last line colour left on the paint does not fade the blit again.
      paint.setAlpha(255);
      canvas.drawBitmap(phaseBitmap, matrix, paint);
    }
  }

  public void setLightColor(String color)
  {
    this.lightColor = color;
  }

  public void setShowDark(boolean b)
  {
    this.showDark = b;
  }

  public void setDarkColor(String color)
  {
    this.darkColor = color;
  }
}
