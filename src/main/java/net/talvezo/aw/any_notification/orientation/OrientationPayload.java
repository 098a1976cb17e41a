/*
 * Flattens one reading into an ordered map of string values for a broadcast query: either a lone
 * altitude, or the enabled fields of a GPS fix plus its status label.
 */
package net.talvezo.aw.any_notification.orientation;

import java.util.LinkedHashMap;
import java.util.Map;

import net.talvezo.aw.any_notification.orientation.gps.GpsData;

public class OrientationPayload {
    /**
     * Action of the broadcast that carries one payload to the watch; the query string travels in
     * the extra EXTRA_ORIENTATION_QUERY.
     */
    public static final String ACTION_UPDATE_ORIENTATION = "net.talvezo.aw.watchface.protocol.ACTION_UPDATE_ORIENTATION";
    public static final String EXTRA_ORIENTATION_QUERY = "ORIENTATION_QUERY_KEY";
    /**
     * LinkedHashMap keeps insertion order, so GPS keys come out as longitude, latitude,
     * accuracyMeter, bearingDeg, altitudeMeter, speedMeterPerSec, currentGpsStatus.
     */
    private final Map values = new LinkedHashMap();
    private boolean dirty = false;

    public OrientationPayload(double altitude) {
        // Values are stored as text, e.g. 123.5 becomes "123.5".
        values.put("altitudeMeter", ""+altitude);
    }

    public OrientationPayload(GpsData data) {
        if (data.longitude.enabled) {
            values.put("longitude", "" + data.longitude.value);
        }
        if (data.latitude.enabled) {
            values.put("latitude", ""+data.latitude.value);
        }
        if (data.accuracy.enabled) {
            values.put("accuracyMeter", ""+data.accuracy.value);
        }
        if (data.bearing.enabled) {
            values.put("bearingDeg", ""+data.bearing.value);
        }
        if (data.altitude.enabled) {
            values.put("altitudeMeter", ""+data.altitude.value);
        }
        if (data.speed.enabled) {
            values.put("speedMeterPerSec", ""+data.speed.value);
        }
        // The status is always written, even when every field is disabled.
        values.put("currentGpsStatus", data.status.getLabel());
    }

    /**
     * Returns the internal map itself.
     */
    public Map toMap() {
        return values;
    }
}
