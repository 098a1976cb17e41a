package net.talvezo.aw.event.update.model;

/**
 * The last event applied; null until one arrives.
 */
public class EventState {
    /**
     * Raw type. It holds the EventValue<Map<String, Object>> from EventUpdate.applyTo.
     */
    public EventValue forcedValue;
}
