package net.talvezo.aw.event.update;

import java.util.Map;

import net.talvezo.aw.event.update.model.EventState;
import net.talvezo.aw.event.update.model.EventValue;

/**
 * One event received from the phone link, to be applied to the face's event state.
 */
public class EventUpdate {
    private final Map<String, Object> data;
    /**
     * False until setForced is called.
     */
    private boolean forced;

    public EventUpdate(Map<String, Object> data) {
        this.data = data;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public void applyTo(EventState state) {
        // Replaces any earlier value. The map is stored as given, not copied, so later changes to
        // it show in the state.
        state.forcedValue = new EventValue<Map<String, Object>>(data, forced);
    }
}
