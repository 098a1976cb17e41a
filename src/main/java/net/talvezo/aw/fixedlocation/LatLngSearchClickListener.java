/*
 * Opens a coordinate-mode SearchDialog when that search button is clicked. The dialog is prefilled
 * from the location loaded when the fixed-location dialog was shown, and the chosen result returns
 * through LatLngSearchCallback.
 */
package net.talvezo.aw.fixedlocation;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import net.talvezo.aw.fixedlocation.search.SearchDialog;
import net.talvezo.aw.fixedlocation.search.SearchMode;

class LatLngSearchClickListener implements View.OnClickListener {
    final FixedLocationDialog dialog;
    final Context context;
    final Handler handler;
    
    LatLngSearchClickListener(FixedLocationDialog dg, Context ctx, Handler hdl) {
        this.dialog = dg;
        this.context = ctx;
        this.handler = hdl;
    }
    
    @Override
    public void onClick(View v) {
        SearchDialog searchLatLng = new SearchDialog(context, handler, SearchMode.SEARCH_BY_LAT_LNG);
        double latitude = dialog.location.latitude;
        double longitude = dialog.location.longitude;
        // The fields are prefilled only when both saved values are known. If either is the
        // Double.MAX_VALUE sentinel, both inputs start empty.
        if(Double.MAX_VALUE != longitude && Double.MAX_VALUE != latitude)
            searchLatLng.setCoordinates(latitude, longitude);
        searchLatLng.setListener(new LatLngSearchCallback(LatLngSearchClickListener.this));
        searchLatLng.show();
    }
}
