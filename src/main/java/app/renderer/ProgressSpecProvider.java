/*
 * Drawable resolver that counts a highlighted slot index down from 9 to 0 as the render tick
 * rises.
 */
package app.renderer;

import net.talvezo.time.RenderRequest;
import net.talvezo.watchface.complication.DrawableResolver;
import net.talvezo.watchface.complication.SlotState;

class ProgressSpecProvider implements DrawableResolver {
    final WatchFace owner;
    final SlotState spec;

    ProgressSpecProvider(WatchFace watchFace) {
        owner = watchFace;
        spec = new SlotState();
    }

    @Override
    public SlotState resolve(RenderRequest renderRequest) {
        // Tick 0 gives 9, tick 9 gives 0, and tick 10 gives 9 again.
        spec.index = 10 - (renderRequest.tick % 10) - 1;
        spec.highlighted = true;
        return spec;
    }
}
