/*
 * Receives the location picked in a coordinate SearchDialog and passes it to the owning
 * FixedLocationDialog through selectLocation, which marks it pending.
 */
package net.talvezo.aw.fixedlocation;

class LatLngSearchCallback implements LocationSelectedListener {
    final LatLngSearchClickListener latLngClick;
    
    LatLngSearchCallback(LatLngSearchClickListener llc) {
        this.latLngClick = llc;
    }
    
    @Override
    public void onLocationSelected(FixedLocationInfo location) {
        latLngClick.dialog.selectLocation(location);
    }
}
