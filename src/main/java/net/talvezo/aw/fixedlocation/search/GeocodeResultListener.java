/*
 * Result contract for GeocodeTask: a success flag, the FixedLocationInfo list, and an error suffix
 * that is empty on success.
 */
package net.talvezo.aw.fixedlocation.search;

import java.util.List;

interface GeocodeResultListener {
    public void onGeocodeResult(boolean success, List list, String errMessage);
}
