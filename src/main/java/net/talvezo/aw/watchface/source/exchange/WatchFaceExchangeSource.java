package net.talvezo.aw.watchface.source.exchange;

import net.talvezo.aw.watchface.exchange.WatchFaceExchange;

/**
 * Holds the face's current exchange record (settings and step data) for TimeProvider to read.
 * Nothing in this version supplies one, so hasExchange stays false and the step texts show their
 * no-data text.
 */
public class WatchFaceExchangeSource {
    private static final WatchFaceExchangeSource instance = new WatchFaceExchangeSource();
    /**
     * volatile, so a record set on one thread is seen by readers on others.
     */
    private volatile WatchFaceExchange exchange;

    public static WatchFaceExchangeSource getInstance() {
        return instance;
    }

    public boolean hasExchange() {
        return exchange != null;
    }

    public WatchFaceExchange getExchange() {
        // null whenever hasExchange is false, so check that first.
        return exchange;
    }
}
