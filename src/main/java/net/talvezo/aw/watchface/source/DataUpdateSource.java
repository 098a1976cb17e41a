package net.talvezo.aw.watchface.source;

import java.util.Map;

/**
 * Holds the latest weather map received from the phone (the keys of SimpleWeather.toMap) for
 * TimeProvider to read.
 */
public class DataUpdateSource {
    private static final DataUpdateSource instance = new DataUpdateSource();
    /**
     * null until the first setData; setData(null) makes hasUpdate false again.
     */
    private volatile Map<String, Object> data;

    public static DataUpdateSource getInstance() {
        return instance;
    }

    /**
     * Called by whatever receives the map from the phone.
     */
    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public boolean hasUpdate() {
        return data != null;
    }

    public Map<String, Object> getData() {
        // Returns the held map itself, not a copy.
        return data;
    }
}
