/*
 * Runs one geocoding lookup on the thread started by SearchDialog.startSearch. Depending on the
 * request type, it asks the platform Geocoder for up to 20 addresses by name or by coordinates and
 * turns each into a FixedLocationInfo. It then waits until at least three seconds have passed
 * since it began. Finally it reports to the listener and clears the dialog's searching flag.
 */
package net.talvezo.aw.fixedlocation.search;

import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import net.talvezo.aw.fixedlocation.FixedLocationInfo;

class GeocodeTask implements Runnable {
    
    final SearchDialog dialog;
    final SearchRequest request;
    final GeocodeResultListener callback;

    GeocodeTask(SearchDialog dg, SearchRequest req, GeocodeResultListener cb) {
        this.dialog = dg;
        this.request = req;
        this.callback = cb;
    }
    
    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        
        boolean success = true;
        // A concurrent list, because it is filled here and read later on the handler's thread.
        List results = new CopyOnWriteArrayList();
        String message = "";
        Geocoder geocoder = new Geocoder(dialog.context, Locale.getDefault());
        List<Address> addrs = null;
        
        try {
            QueryType type = request.type;
            switch(type) {
                case KEYWORD:
                    String keyword = request.keyword;
                    addrs = geocoder.getFromLocationName(keyword, 20); // results limit 20
                    break;
                case LAT_LNG:
                    double latitude = request.latitude;
                    double longitude = request.longitude;
                    addrs = geocoder.getFromLocation(latitude, longitude, 20);
                    break;
            }
            
            int addrCnt = addrs.size();
            for(int i = 0; i < addrCnt; ++i) {
                Address addr = addrs.get(i);
                
                StringBuilder nameBuffer = new StringBuilder();
                String addrPart = null;
                int li = 0;
                // Joins the address lines until getAddressLine returns null. Lines "A" and "B"
                // give "A B ", with a trailing space.
                while((addrPart = addr.getAddressLine(li)) != null){
                    nameBuffer.append(addrPart + " ");
                    li++;
                }
                
                FixedLocationInfo location = new FixedLocationInfo();
                location.dispName = nameBuffer.toString();
                double latitude = addr.getLatitude(),
                        longitude = addr.getLongitude();
                location.latitude = latitude;
                location.longitude = longitude;
                results.add(location);
            }
        } catch(Exception e) {
            success = false;
            // The error text becomes a suffix in parentheses with a leading space, and is inserted
            // into the error string resource.
            message = " (" + e.getMessage() + ")";
            e.printStackTrace();
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        long minimumTime = 3000;
        
        // Pads each search to at least 3000 ms. A lookup that finishes after 1200 ms sleeps a
        // further 1800 ms.
        if(elapsedTime < minimumTime) {
            try {
                Thread.sleep(minimumTime - elapsedTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        
        if(callback != null)
            callback.onGeocodeResult(success, results, message);
        
        // The flag is cleared only after the result has been posted, so no new search can start
        // before then. The posted view update may still run later.
        dialog.searching = false;
    }
}
