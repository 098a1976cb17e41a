/*
 * Builds the dialog that shows the saved fixed location and lets the user replace it. show reads
 * the stored name and coordinates from default shared preferences, displays them, and wires two
 * buttons that each open a SearchDialog. A result picked there comes back through selectLocation,
 * which displays it and keeps it as pendingLocation. Nothing is written until the Apply listener
 * calls saveLocation and notifies locationCallback. A missing or unparsable coordinate is held as
 * Double.MAX_VALUE. prefs is assigned only in show, so loading and saving depend on show having
 * run first.
 */
package net.talvezo.aw.fixedlocation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.talvezo.aw.dialog.CustomDialog;
import net.talvezo.aw.resources.ResourceHelper;
import net.talvezo.aw.watchface.ma48.R;

public class FixedLocationDialog {
    
    private View dialogView;
    private Context context;
    private ResourceHelper stringFormatter;
    private SharedPreferences prefs;
    
    /**
     * Location loaded from preferences in show. Later selections do not replace it, so the
     * coordinate search prefills from the saved values.
     */
    FixedLocationInfo location;
    /**
     * Search result waiting for Apply. It stays null until selectLocation runs, and while it is
     * null Apply saves nothing.
     */
    FixedLocationInfo pendingLocation = null;
    LocationSelectedCallback locationCallback;
    
    /**
     * Preference keys. Coordinates are stored as strings and parsed back with Double.parseDouble.
     */
    final static String LOCATION_PREF_KEY_LOCATION_NAME = "LOCATION_PREF_KEY_LOCATION_NAME";
    final static String LOCATION_PREF_KEY_LATITUDE = "LOCATION_PREF_KEY_LATITUDE";
    final static String LOCATION_PREF_KEY_LONGITUDE = "LOCATION_PREF_KEY_LONGITUDE";

    private void showLocation(FixedLocationInfo location) {
        TextView dispName = (TextView) dialogView.findViewById(R.id.place_disp_name),
                latitude = (TextView) dialogView.findViewById(R.id.place_latitude),
                longitude = (TextView) dialogView.findViewById(R.id.place_longitude);
        
        // A Double.MAX_VALUE coordinate means no value and is shown as an empty string. Other
        // values are narrowed to float before formatting, so they display only about seven
        // significant digits.
        String dispNameText = location.dispName,
                 latitudeText = location.latitude == Double.MAX_VALUE? "":""+(float)location.latitude,
                 longitudeText = location.longitude == Double.MAX_VALUE? "":""+(float)location.longitude;
        
        dispName.setText(stringFormatter.getString(R.string.fixed_location_dialog_disp_place_name, dispNameText));
        latitude.setText(stringFormatter.getString(R.string.fixed_location_dialog_disp_place_latitude, latitudeText));
        longitude.setText(stringFormatter.getString(R.string.fixed_location_dialog_disp_place_longitude, longitudeText));
    }
    
    /**
     * Entry point for search results: it refreshes the displayed text first, then records the
     * location so Apply can save it.
     */
    final void selectLocation(FixedLocationInfo location) {
        this.showLocation(location);
        
        this.pendingLocation = location;
    }
    
    /**
     * An absent key gives null, and Double.parseDouble throws on null or bad text. The exception
     * is caught, so that coordinate stays at Double.MAX_VALUE.
     */
    public FixedLocationInfo loadSavedLocation() {
        FixedLocationInfo location = new FixedLocationInfo();
        double longitude = Double.MAX_VALUE, latitude = Double.MAX_VALUE;
        String longitudeText = prefs.getString(LOCATION_PREF_KEY_LONGITUDE, null),
                latitudeText = prefs.getString(LOCATION_PREF_KEY_LATITUDE, null),
                dispName = prefs.getString(LOCATION_PREF_KEY_LOCATION_NAME, "Unknown Place");
        try {
            longitude = Double.parseDouble(longitudeText);
        } catch(Exception e) {
            e.printStackTrace();
        }
        location.longitude = longitude;
        try {
            latitude = Double.parseDouble(latitudeText);
        } catch(Exception e) {
            e.printStackTrace();
        }
        location.latitude = latitude;
        
        // The "Unknown Place" default marks a missing name and becomes an empty string. A stored
        // name equal to that text is treated the same way.
        if(!"Unknown Place".equals(dispName))
            location.dispName = dispName;
        else
            location.dispName = "";
        
        return location;
    }
    
    /**
     * The context and handler given here are also passed to the search dialogs. Each call reloads
     * the saved location and builds a new dialog view.
     */
    public void show(Context context, Handler handler) {
        this.context = context;
        this.stringFormatter = new ResourceHelper(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        
        CustomDialog dialogBuilder = new CustomDialog(context, handler, R.layout.fixed_location_pref_dialog_parent);
        dialogBuilder
            .setTitle(R.string.fixed_location_dialog_title)
            .setPositiveButton(R.string.fixed_location_dialog_bt_apply, new ApplyClickListener(this))
            .setNegativeButton(R.string.fixed_location_dialog_bt_cancel, null);
        dialogView = dialogBuilder.getView();
        
        // This must be set before either search button can be clicked, because the coordinate
        // search reads it.
        location = loadSavedLocation();
        showLocation(location);
        
        Button searchByKeyword = (Button) dialogView.findViewById(R.id.search_location_by_keyword),
                searchByLatLng = (Button) dialogView.findViewById(R.id.search_location_by_lat_lng);
        
        searchByKeyword.setOnClickListener(new KeywordSearchClickListener(this, context, handler));
        
        searchByLatLng.setOnClickListener(new LatLngSearchClickListener(this, context, handler));
        
        dialogBuilder.show();
    }
    
    public void setLocationCallback(LocationSelectedCallback locationCallback) {
        this.locationCallback = locationCallback;
    }
    
    /**
     * Each double is written in full precision through string concatenation, and Double.MAX_VALUE
     * reads back as the same sentinel. commit writes synchronously.
     */
    public void saveLocation(FixedLocationInfo location) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LOCATION_PREF_KEY_LOCATION_NAME, location.dispName);
        editor.putString(LOCATION_PREF_KEY_LATITUDE, "" + location.latitude);
        editor.putString(LOCATION_PREF_KEY_LONGITUDE, "" + location.longitude);
        editor.commit();
    }

}
