package net.talvezo.aw.event.update.model;

/**
 * An event value and whether it was forced rather than received.
 */
public class EventValue<V> {
    /**
     * Public and mutable; the constructor stores the value as given.
     */
    public V value;
    public boolean forced;

    public EventValue(V value, boolean forced) {
        this.value = value;
        this.forced = forced;
    }
}
