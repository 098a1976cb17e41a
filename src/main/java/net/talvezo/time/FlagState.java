/*
 * Whether an event flag is active, plus the event state applied to it.
 */
package net.talvezo.time;

import net.talvezo.aw.event.update.model.EventState;

public class FlagState {

    public boolean active = false;
    public final EventState eventState = new EventState();
}
