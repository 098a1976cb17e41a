/*
 * Carries results from the geocoding worker thread back to the dialog's handler. Each result is
 * wrapped in a ResultRunnable and posted, so view updates run off the worker thread.
 */
package net.talvezo.aw.fixedlocation.search;

import java.util.List;

class GeocodeResultCallback implements GeocodeResultListener {
    final SearchDialog dialog;
    
    GeocodeResultCallback(SearchDialog dg) {
        this.dialog = dg;
    }
    
    @Override
    public void onGeocodeResult(boolean success, List results, String errMsg) {
        dialog.handler.post(new ResultRunnable(GeocodeResultCallback.this, success, results, errMsg));
    }
}
