package net.talvezo.aw.watchface.service;

import java.util.Map;

/**
 * The face's event feed from the phone link, one per process; it reports data only while a face
 * has enabled it.
 */
public class WatchFaceReceiver {
    private static final WatchFaceReceiver instance = new WatchFaceReceiver();
    private volatile boolean enabled;
    private Map<String, Object> eventData;
    private boolean forced;
    private Object forcedValue;

    public static WatchFaceReceiver getInstance() {
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean hasEventData() {
        // While disabled this reports no data, even if some is held.
        return enabled && eventData != null;
    }

    public Map<String, Object> getEventData() {
        // Not gated by enabled; call hasEventData first. The same holds for getForcedValue and
        // isForced.
        return eventData;
    }

    public boolean isForced() {
        return enabled && forced;
    }

    public Object getForcedValue() {
        return forcedValue;
    }
}
