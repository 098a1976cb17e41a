package net.talvezo.aw.watchface.source.exchange;

import net.talvezo.aw.watchface.exchange.WatchFaceExchange;

/**
 * Holds the face's current exchange record (settings and step data) for TimeProvider to read.
 */
public class WatchFaceExchangeSource {
    private static final WatchFaceExchangeSource instance = new WatchFaceExchangeSource();
    private volatile WatchFaceExchange exchange;

    public static WatchFaceExchangeSource getInstance() {
        return instance;
    }

    /**
     * Called by whatever stores the face settings.
     */
    public void setExchange(WatchFaceExchange exchange) {
        this.exchange = exchange;
    }

    public boolean hasExchange() {
        return exchange != null;
    }

    public WatchFaceExchange getExchange() {
        return exchange;
    }
}
