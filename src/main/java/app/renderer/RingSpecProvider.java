/*
 * Drawable resolver that turns a level percentage from the watch state into a sample index on the
 * configured ring, reusing one SlotState. Inverted mode counts the samples left instead of the
 * samples filled.
 */
package app.renderer;

import net.talvezo.time.LevelState;
import net.talvezo.time.RenderRequest;
import net.talvezo.watchface.complication.DrawableResolver;
import net.talvezo.watchface.complication.ImageComplicationConfig;
import net.talvezo.watchface.complication.SlotState;

class RingSpecProvider implements DrawableResolver {
    final WatchFace owner;
    final boolean showRing;
    final ImageComplicationConfig ringSpec;
    final boolean invert;
    final SlotState spec;

    RingSpecProvider(WatchFace watchFace, boolean showRing, ImageComplicationConfig ringSpec, boolean invert) {
        owner = watchFace;
        this.showRing = showRing;
        this.ringSpec = ringSpec;
        this.invert = invert;
        spec = new SlotState();
    }

    @Override
    public SlotState resolve(RenderRequest renderRequest) {
        LevelState levelState = renderRequest.watchState.levelState;
        float value = levelState.primaryLevel;
        float secondaryValue = levelState.secondaryLevel;
        // With the ring flag off, the primary level drives the index.
        if (!showRing) {
            secondaryValue = value;
        }
        // The result is truncated: level 37 with 20 samples gives 7.4, so 7.
        int total = (int) ((((float) ringSpec.sampleCount) * secondaryValue) / 100.0f);
        // a non-zero value counts as at least one sample
        int shown = total;
        if (total == 0 && secondaryValue > 0.0f) {
            shown = 1;
        }
        // Only the inverted branch uses shown: level 2 of 20 samples gives 19 when inverted but 0
        // otherwise.
        int count = invert ? ringSpec.sampleCount - shown : total;
        // A level of exactly 0 gives -1 in both modes.
        if (shown == 0 && secondaryValue == 0.0f) {
            count = -1;
        }
        spec.index = count;
        if (invert) {
            spec.highlighted = true;
            spec.enabled = false;
        } else {
            spec.highlighted = false;
            spec.enabled = true;
        }
        return spec;
    }
}
