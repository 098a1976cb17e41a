/*
 * Renders a list of configured ring items onto one complication bitmap, then runs the overlay
 * callbacks and draws a frame image. For each item, a resolver's state becomes either a list of
 * slot angles or a slot index. The item's bitmaps are loaded once and cached on its config. The
 * item is then drawn by rotation or by frame. The returned bitmap comes from the last item, or is
 * null when there are no items.
 */
package net.talvezo.e.a.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.talvezo.aw.watchface.engine.draw.DrawState;
import net.talvezo.time.RenderRequest;
import net.talvezo.watchface.render.ColorMode;
import net.talvezo.watchface.complication.CanvasBitmapComplication;
import net.talvezo.watchface.complication.ImageComplicationConfig;
import net.talvezo.watchface.complication.Interpolation;
import net.talvezo.watchface.complication.SlotState;

public class DialRenderer extends CanvasBitmapComplication
{
  private int frameId;
  private Bitmap interactiveBitmap;
  private Bitmap ambientBitmap;
  private final List<ImageComplicationConfig> items = new ArrayList<>();
  /**
   * Scratch list reused for every item and cleared at the start of each item's pass.
   */
  private final List<Float> angles = new ArrayList<>();

  @Deprecated
  private OverlayCallback overlayCallback;
  private ModeOverlayCallback modeCallback;

  public DialRenderer(Context context)
  {
    super(context, null);
  }

  @Override
  public Bitmap render(final RenderRequest renderRequest)
  {

    final int itemCount = items.size();
    Bitmap bitmap = null;

    clear();

    for (int itemIndex = 0; itemIndex < itemCount; itemIndex++)
    {
      angles.clear();
      ImageComplicationConfig data = items.get(itemIndex);

      final int sampleCount = data.sampleCount;

      final float radius = data.ringRadius;

      // The ring's span in degrees, from ringRadius up to ringThickness; for example, 0 to 360
      // gives 360.
      float angle = data.ringThickness - radius;

      // the angular step between two samples
      float sampleAngle = angle / sampleCount;

      // stays zero when no resolver is set
      int currentSampleAsInt = 0;
      if (data.resolver != null)
      {
        SlotState state = data.resolver.resolve(renderRequest);
        currentSampleAsInt = state.index;
        boolean fillBefore = state.enabled;
        boolean fillAfter = state.highlighted;

        // A negative index leaves the angle list empty, so no slot is marked.
        if (currentSampleAsInt >= 0)
        {
          // Fills every slot before the index, so an index of 0 adds nothing.
          if (fillBefore)
          {
            for (int i = 0; i < currentSampleAsInt; i++)
            {
              // Takes the middle of slot i from the start angle and maps it to 90 minus that
              // value. With start 0 and step 30, slot 0 gives 75 and slot 1 gives 45.
              float rotation = (i * sampleAngle) + radius + (sampleAngle / 2.0f);
              angles.add(90 + -rotation);
            }
          }
          else if(fillAfter)
          {
            // Fills from the index through the last slot; for example, index 9 of 12 adds slots 9,
            // 10 and 11.
            for (int i = currentSampleAsInt; i < sampleCount; i++)
            {
              float rotation = (i * sampleAngle) + radius + (sampleAngle / 2.0f);
              angles.add(90 + -rotation);
            }
          }
          else
          {
            float rotation = (currentSampleAsInt * sampleAngle) + radius + (sampleAngle / 2.0f);
            angles.add(90 + -rotation);
          }

          if(data.flipped)
          {
            Collections.reverse(angles);
          }
        }
      }

      // toArray copies the list, so clearing angles for the next item leaves these values
      // unchanged.
      Float[] values = angles.toArray(new Float[0]);

      if (data.multiBitmap)
      {
        if (data.colorBitmap == null)
        {
          data.colorBitmap = loadBitmap(data.primaryResId);
        }

        if (data.grayBitmap == null)
        {
          data.grayBitmap = loadBitmap(data.secondaryResId);
        }
      }
      else
      {
        // Both arrays are loaded once, from the events and highlights id lists. One builder shares
        // its cache across both lists before it is released.
        if (data.colorBitmaps == null && data.grayBitmaps == null)
        {
          final BitmapListBuilder builder = new BitmapListBuilder(this);
          builder.clearIds();
          for (int resId : (List<Integer>) data.events)
          {
            builder.addId(resId);
          }
          data.colorBitmaps = builder.getBitmaps();

          builder.clearIds();
          for (int resId : (List<Integer>) data.highlights)
          {
            builder.addId(resId);
          }
          data.grayBitmaps = builder.getBitmaps();

          builder.release();
        }
      }

      // ROTATION items get the angle list. Every other type gets the slot index, which stays 0
      // when there is no resolver.
      if (data.animationType == Interpolation.ROTATION)
      {
        bitmap = renderWithValues(data, values);
      }
      else
      {
        bitmap = this.renderFrame(data, currentSampleAsInt);
      }
    }

    if (overlayCallback != null)
    {
      Canvas canvas = this.getCanvas();
      this.overlayCallback.drawOverlay(renderRequest, canvas);
    }

    if (modeCallback != null)
    {
      Canvas canvas = this.getCanvas();
      DrawState state = getWatchfaceListener();
      ColorMode mode = getColorMode();
      this.modeCallback.drawModeOverlay(renderRequest, canvas, mode, state);
    }

    // In GRAY_SCALE_MODE the ambient frame is preferred, with the interactive one as fallback.
    // Other modes use only the interactive frame. Either frame is drawn after both callbacks.
    if (ColorMode.GRAY_SCALE_MODE == this.getColorMode())
    {
      if (ambientBitmap != null)
      {
        this.drawBitmap(this.ambientBitmap, 0.0f, 0.0f);
      }
      else if (interactiveBitmap != null)
      {
        this.drawBitmap(this.interactiveBitmap, 0.0f, 0.0f);
      }
    }
    else if (interactiveBitmap != null)
    {
      this.drawBitmap(this.interactiveBitmap, 0.0f, 0.0f);
    }

    return bitmap;
  }

  public void setFrame(int id)
  {
    this.frameId = id;
    // Loads the frame immediately and keeps it for every later render.
    this.interactiveBitmap = loadBitmap(this.frameId);
  }

  public void applyPositions(Point center, float radius)
  {
    this.setPosition(center, radius);
    this.items.clear();
  }

  public void setModeCallback(ModeOverlayCallback callback)
  {
    this.modeCallback = callback;
  }

  public void addItem(ImageComplicationConfig config)
  {
    items.add(config);
  }
}
