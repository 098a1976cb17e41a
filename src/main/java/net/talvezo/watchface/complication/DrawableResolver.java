/*
 * Maps a render request to a SlotState; ImageComplicationConfig stores one.
 */
package net.talvezo.watchface.complication;

import net.talvezo.time.RenderRequest;

public interface DrawableResolver {

    public SlotState resolve(RenderRequest now);

}
