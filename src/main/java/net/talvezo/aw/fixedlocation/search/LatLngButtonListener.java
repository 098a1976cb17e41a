/*
 * Checks the typed latitude and longitude and, if both are in range, issues a LAT_LNG search;
 * otherwise it shows a long toast with the invalid-input message.
 */
package net.talvezo.aw.fixedlocation.search;

import android.view.View;
import android.widget.Toast;

import net.talvezo.aw.watchface.ma48.R;

class LatLngButtonListener implements View.OnClickListener {
    final SearchDialog dialog;
    LatLngButtonListener(SearchDialog d) {
        this.dialog = d;
    }
    
    @Override
    public void onClick(View v) {
        
        // validate input
        double latitude = dialog.parseCoordinate(dialog.latitudeInput);
        double longitude = dialog.parseCoordinate(dialog.longitudeInput);
        
        boolean inputOk = true;
        
        // The bounds exclude their ends, so latitude "90" is rejected. An empty or unparsable
        // field also fails here, because parseCoordinate returns Double.MAX_VALUE for it.
        if(!(-90 < latitude && latitude < 90)) {
            inputOk = false;
            latitude = Double.MAX_VALUE;
        }
        // Longitude must lie strictly between -180 and 180: "139.7" passes and "180" does not.
        if(!(-180 < longitude && longitude < 180)) {
            inputOk = false;
            longitude = Double.MAX_VALUE;
        }
        
        if(inputOk) {
            SearchRequest lnReq = new SearchRequest(dialog);
            lnReq.type = QueryType.LAT_LNG;
            lnReq.latitude = latitude;
            lnReq.longitude = longitude;
            
            dialog.handleRequest(lnReq);
        } else {
            String msg = dialog.formatter.getString(R.string.fixed_location_search_invalid_value_input);
            Toast.makeText(dialog.context, msg, Toast.LENGTH_LONG).show();
        }
        
    }
};
