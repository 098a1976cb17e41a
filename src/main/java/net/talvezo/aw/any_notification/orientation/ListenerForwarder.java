/*
 * Sends the controller's orientation updates out through the service's broadcast, each as a query
 * built from an OrientationPayload map.
 */
package net.talvezo.aw.any_notification.orientation;

import net.talvezo.aw.any_notification.orientation.gps.GpsData;
import net.talvezo.weather.simple.QueryEncoder;

class ListenerForwarder implements OrientationListener {
    final OrientationBroadcastingService service;

    ListenerForwarder(OrientationBroadcastingService service) {
        this.service = service;
    }

    @Override
    public void onPressure(double altitude, OrientationSource source) {
        // Only barometer altitude goes out here; GPS-tagged altitude is dropped, and GPS fixes are
        // sent through onGps instead.
        if (OrientationSource.PRESSURE_SENSOR == source) {
            String query = QueryEncoder.toQueryString(new OrientationPayload(altitude).toMap());
            service.broadcast(query);
        }
    }

    @Override
    public void onGps(GpsData data) {
        if (service.controller.isSuspended()) {
            // While the barometer supplies altitude, the GPS altitude is disabled so the payload
            // leaves out altitudeMeter; this changes the GpsData passed in.
            data.altitude.enabled = false;
        }
        String query = QueryEncoder.toQueryString(new OrientationPayload(data).toMap());
        service.broadcast(query);
    }
}
