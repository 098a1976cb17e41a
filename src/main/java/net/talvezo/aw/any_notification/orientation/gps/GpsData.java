/*
 * Carries one GPS snapshot: a fix time, six EnabledValue fields and the provider status. A fresh
 * instance has no time, all fields zero and disabled, and status GPS_PROVIDER_OFF; LocationTracker
 * then overwrites these from a Location.
 */
package net.talvezo.aw.any_notification.orientation.gps;

import java.util.Date;

public class GpsData {
    public Date updateTime;
    public EnabledValue longitude;
    public EnabledValue latitude;
    public EnabledValue accuracy;
    public EnabledValue bearing;
    public EnabledValue altitude;
    public EnabledValue speed;
    public GpsStatus status;

    public GpsData() {
        super();
        this.updateTime = null;
        this.longitude = new EnabledValue(0.0, false);
        this.latitude = new EnabledValue(0.0, false);
        this.accuracy = new EnabledValue(0.0f, false);
        this.bearing = new EnabledValue(0.0f, false);
        // Altitude holds a Double here and in LocationTracker, and GpsCallback's cast relies on
        // that.
        this.altitude = new EnabledValue(0.0, false);
        this.speed = new EnabledValue(0.0f, false);
        this.status = GpsStatus.GPS_PROVIDER_OFF;
    }

    @Override
    public String toString() {
        return "GpsData [update=" + updateTime + " " + "longitude=" + longitude + ", " + "latitude=" + latitude + ", " + "accuracy(m)=" + accuracy + ", " + "bearing(deg)="
                + bearing + ", " + "altitude(m)=" + altitude + ", " + "speed(m/s)=" + speed + ", " + "currentGpsStatus=" + status + "]";
    }


}
