/*
 * Turns a list of color stop specs into a stack of concentric RingRenderer objects, one per radius
 * step, each with its own GradientStops. A GradientConfig sets the ring count, the radii, the
 * start angle and direction, and how alpha fades from ring to ring. Stop specs must be added with
 * addStopSpec before buildRings, and clear drops both the specs and the built rings.
 */
package net.talvezo.watchface.render.dial.color.sweep;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import net.talvezo.watchface.render.dial.color.ColorStop;

public class RingGradientBuilder {
    private final List rings = new ArrayList();
    private final List ringList = new ArrayList();
    private final List stopSpecs = new ArrayList();
    private final Context context;
    private final int width;
    private final int height;
    private final float scale;

    public RingGradientBuilder(final Context context, int width, int height, float scale) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.scale = scale;
    }

    /**
     * Gives two lowercase hex digits for an alpha in 0..255, so 15 becomes "0f".
     */
    private String hexByte(int source) {
        String s = Integer.toHexString(source);

        if (s.length() < 2) {
            s = "0" + s;
        }
        return s;
    }

    /**
     * Returns the last len characters, the whole string when it is no longer than that, and an
     * empty string for null; "#80FF0000" with len 6 gives "FF0000".
     */
    private String tail(String source, final int len) {
        String tail = "";

        if (source != null) {
            int slen = source.length();

            if (len < slen) {
                tail = source.substring(slen - len, slen);
            } else {
                tail = source;
            }
        }
        return tail;
    }

    public void clear() {
        stopSpecs.clear();
        ringList.clear();
        rings.clear();
    }

    public void addStopSpec(String hexColor, final float position) {
        StopSpec stopSpec = new StopSpec(this);
        stopSpec.hexColor = hexColor;
        stopSpec.position = position;
        stopSpecs.add(stopSpec);
    }

    /**
     * Rebuilds ringList from scratch on each call from the current specs; stopSpecs needs at least
     * one entry, because the first and last specs are read directly.
     */
    public void buildRings(final GradientConfig config) {
        ringList.clear();
        final int offset = config.offset;
        final float sweepAngle = config.sweepAngle;
        final float step = config.step;
        float start = config.startAngle;
        float initialRadius = config.startRadius;
        final LightMode light = config.light;
        final float ma = 255 - offset;
        // The ring count is truncated: the defaults 8 and 0.5 give 16, and a sweepAngle below step
        // gives 0, so no rings are built.
        final int len = (int) (sweepAngle / step);
        // Alpha drop per ring across the whole range, while slope2 is the drop per ring away from
        // the middle for CENTER_LIGHT; offset shrinks the range below 255.
        final float slope = ma / len;
        final int half = len / 2;
        final float slope2 = ma / half;
        final SweepDirection direction = config.direction;

        for (int i = 0; i < len; i++) {
            // Rings shrink by step per index: with the defaults, radius 155 at i 0 down to 147.5
            // at i 15.
            float ringRadius = initialRadius - i * step;
            String alpha = "ff";
            if (light == LightMode.OUTER_LIGHT_INNER_DARK) {
                // Outer rings are brightest: with len 16 and offset 0, i 0 gives ff and i 15 gives
                // 0f.
                alpha = hexByte((int) (255 - i * slope));
            } else if (light == LightMode.CENTER_LIGHT) {
                // Peaks at the middle ring: with len 16, i 8 gives ff, i 0 gives 00 and i 15 gives
                // 1f.
                alpha = hexByte((int) (255 - Math.abs(i - half) * slope2));
            } else if (light == LightMode.INNER_LIGHT_OUTER_DARK) {
                // Mirror of the outer case: i 0 gives 00 and i 15 gives ef.
                alpha = hexByte((int) (255 - (len - i) * slope));
            }

            GradientStops wheel = new GradientStops();

            final int specLen = stopSpecs.size();

            StopSpec stopSpec = (StopSpec) stopSpecs.get(0);
            // A spec range that does not start at 0 is padded with a transparent stop at 0, so the
            // ring fades in from nothing.
            if (stopSpec.position != 0) {
                wheel.addStop(new ColorStop(Color.parseColor("#00000000"), 0));
            }
            // Specs go in as added, and GradientStops sorts only when it adds its own 0 stop,
            // which never happens here, so specs must be added in ascending position.
            for (int j = 0; j < specLen; j++) {
                stopSpec = (StopSpec) stopSpecs.get(j);

                // Only the last six hex digits are kept, so any alpha in the spec is replaced by
                // the ring's alpha.
                String hex = tail(stopSpec.hexColor, 6);

                float pos = stopSpec.position;

                wheel.addStop(new ColorStop(Color.parseColor("#" + alpha + hex), pos));
            }
            stopSpec = (StopSpec) stopSpecs.get(stopSpecs.size() - 1);
            // Likewise, a range ending before 360 fades out to a transparent stop at 360.
            if (stopSpec.position != 360) {
                wheel.addStop(new ColorStop(Color.parseColor("#00000000"), 360));
            }
            // Anticlockwise negates the start angle and asks for reversed stops; clockwise keeps
            // both as given.
            final float initialAngle = direction == SweepDirection.CLOCKWISE_RIGHT_TURN ? start : -start;
            final boolean reverse = direction != SweepDirection.CLOCKWISE_RIGHT_TURN;
            RingRenderer ring = new RingRenderer(context, (int) (width * scale), (int) (height * scale), scale, wheel, reverse, initialAngle);
            // setDiameter doubles its argument, so the ring's diameter is twice ringRadius.
            ring.setDiameter(ringRadius);
            // A single ring takes the whole sweepAngle as its stroke width; multiple rings are one
            // pixel each, spaced step apart in radius.
            if (len == 1) {
                ring.setStrokeWidth(sweepAngle);
            } else {
                ring.setStrokeWidth(1);
            }
            ring.setCenter(config.width * scale, config.height * scale);
            ringList.add(ring);
        }
    }

}
