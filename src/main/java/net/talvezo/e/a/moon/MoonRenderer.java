/*
 * Draws the moon for one frame: an optional moon picture scaled into a circle of the given radius,
 * then the phase shading from MoonPhaseDrawer. Each draw call chooses colors and visibility from
 * the render mode before handing off to the drawer. The picture is decoded in interactive mode
 * only and hidden in ambient mode.
 */
package net.talvezo.e.a.moon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class MoonRenderer {
    private Bitmap moonBitmap;
    /**
     * Zero means no picture; the bitmap is decoded only when this is nonzero.
     */
    private int bitmapResId;
    private Context context;
    private float radius;
    private int bitmapWidth;
    private int bitmapHeight;
    private boolean showMoon = true;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint();
    private MoonPhaseDrawer phaseDrawer = new MoonPhaseDrawer();
    private String interactiveColor;
    private String phaseColor;
    private String darkColor;
    private float centerX;
    private float centerY;
    private boolean showPhase;
    /**
     * When true, hiding the moon also switches the drawer to its striped ambient rows.
     */
    private boolean ambientDim;
    private float strokeScale;

    public MoonRenderer(Context context, float radius)
    {
        this.bitmapResId = 0;
        this.showMoon = true;
        this.interactiveColor = null;
        this.phaseColor = "#ff000000";
        this.darkColor = null;
        // A negative centre means "not set yet". The first bitmap placement then centres
        // on the canvas.
        this.centerX = -200.0F;
        this.centerY = -200.0F;
        this.showPhase = true;
        this.ambientDim = false;
        this.strokeScale = 1.0F;
        this.context = context;
        this.radius = radius;
    }

    public void setCenter(float x, float y)
    {
        this.centerX = x;
        this.centerY = y;
    }

    public void draw(Canvas canvas, double moonAge, RenderMode mode)
    {
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();

        // The bitmap and its matrix are built only once. A later setCenter moves only the
        // phase overlay, never the bitmap.
        if((moonBitmap == null) && (RenderMode.INTERACTIVE_MODE == mode) && (bitmapResId != 0))
        {
            moonBitmap = BitmapFactory.decodeResource(context.getResources(), bitmapResId);

            bitmapWidth = moonBitmap.getWidth();
            this.bitmapHeight = moonBitmap.getHeight();

            // Fits the picture inside a 2·radius box. Radius 50 and a 400×300 image give scales of
            // 0.25 and 0.33, so 0.25 is used and the result is 100×75.
            float scaleX = radius * 2 / (float)bitmapWidth;
            float scaleY = radius * 2 / (float)this.bitmapHeight;
            float scale = Math.min(scaleX, scaleY);
            this.matrix.reset();
            this.matrix.postScale(scale, scale);

            // center on the canvas while no position has been set
            if(centerX < 0)
            {
                this.matrix.postTranslate((float)(canvasWidth / 2) - radius, (float)(canvasHeight / 2) - radius);
            }
            else
            {
                this.matrix.postTranslate(centerX - radius, centerY - radius);
            }
        }

        // The dark part of the phase is shown only while showPhase is true.
        phaseDrawer.setShowDark(showPhase);

        if (RenderMode.INTERACTIVE_MODE == mode)
        {
            showMoon = true;

            if (interactiveColor == null)
            {
                interactiveColor = "#00000000";         // start with no fill
            }

            phaseColor = "#ff000000";
            phaseDrawer.setLightColor(interactiveColor);
        }
        else if (RenderMode.AMBIENT == mode)
        {
            // Ambient mode hides the picture and draws the lit side in white.
            showMoon = false;
            phaseColor = "#ff000000";
            phaseDrawer.setLightColor("#ffffff");
        }

        // MANUAL mode skips both branches and keeps the visibility and light color from the
        // previous call.
        phaseDrawer.setDarkColor(phaseColor);

        // A non-null darkColor overrides the dark shade, in interactive mode only.
        if (darkColor != null && RenderMode.INTERACTIVE_MODE == mode)
        {
            phaseDrawer.setDarkColor(darkColor);
        }

        if (showMoon)
        {
            this.paint.setFilterBitmap(true);
            if (moonBitmap != null)
            {
                canvas.drawBitmap(moonBitmap, this.matrix, this.paint);
            }
        }

        // Striped ambient rows are used only when ambientDim is on and the moon is hidden.
        boolean isAmbient = false;
        if(ambientDim)
        {
            isAmbient = !showMoon;
        }

        phaseDrawer.drawPhase(canvas, moonAge, radius, isAmbient, strokeScale);
        // The offset is stored after drawing, so the drawer uses the centre from the previous
        // call. On the first call it has no offset yet and draws no phase.
        phaseDrawer.setOffset(centerX, centerY);
    }

    public void setInteractiveColor(String color)
    {
        this.interactiveColor = color;
    }

    public void setShowPhase(boolean showPhase)
    {
        this.showPhase = showPhase;
    }
}
