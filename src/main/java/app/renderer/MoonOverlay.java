/*
 * Mode overlay callback that, for each render, gets the moon age for the request's calendar from
 * the watch face's calculator, picks a render mode, and passes the canvas, age and mode to the
 * moon renderer.
 */
package app.renderer;

import android.graphics.Canvas;

import java.util.Calendar;

import net.talvezo.aw.watchface.engine.draw.DrawState;
import net.talvezo.time.RenderRequest;
import net.talvezo.watchface.render.ColorMode;
import net.talvezo.e.a.face.ModeOverlayCallback;
import net.talvezo.e.a.moon.MoonRenderer;
import net.talvezo.e.a.moon.RenderMode;

class MoonOverlay implements ModeOverlayCallback {
    final WatchFace owner;
    final MoonRenderer painter;

    MoonOverlay(WatchFace watchFace, MoonRenderer moonRenderer) {
        owner = watchFace;
        painter = moonRenderer;
    }

    @Override
    public void drawModeOverlay(RenderRequest renderRequest, Canvas canvas, ColorMode colorMode, DrawState drawState) {
        Calendar calendar = renderRequest.calendar;

        double moonAge = owner.moonPhaseCalculator.moonAgeNow(calendar);

        RenderMode renderMode;
        // COLOR maps to the interactive mode, and any other color mode draws ambient.
        if (ColorMode.COLOR == colorMode) {
            renderMode = RenderMode.INTERACTIVE_MODE;
        } else {
            renderMode = RenderMode.AMBIENT;
        }

        // The black-and-white setting overrides the choice above, so the moon draws ambient even
        // in COLOR.
        if ("DRAWING_BLACK_WHITE_MODE".equals(owner.blackWhiteMode)) {
            renderMode = RenderMode.AMBIENT;
        }

        painter.draw(canvas, moonAge, renderMode);
    }
}
