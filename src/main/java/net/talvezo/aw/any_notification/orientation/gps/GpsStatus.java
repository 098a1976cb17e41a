/*
 * Lists the provider states reported with each fix; each label equals its constant's name and is
 * sent as the payload's currentGpsStatus value.
 */
package net.talvezo.aw.any_notification.orientation.gps;

public enum GpsStatus {
    GPS_PROVIDER_OFF("GPS_PROVIDER_OFF"),
    GPS_PROVIDER_ON_AVAILABLE("GPS_PROVIDER_ON_AVAILABLE"),
    GPS_PROVIDER_ON_OUT_OF_SERVICE("GPS_PROVIDER_ON_OUT_OF_SERVICE"),
    GPS_PROVIDER_ON_TEMPORARILY_UNAVAILABLE("GPS_PROVIDER_ON_TEMPORARILY_UNAVAILABLE"),
    IGNORE("IGNORE"),
    ;
    private String label;

    GpsStatus(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
