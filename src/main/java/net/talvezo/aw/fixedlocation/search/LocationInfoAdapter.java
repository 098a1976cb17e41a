/*
 * Adapts a list of FixedLocationInfo objects to rows of the given layout, showing only each
 * display name. The list passed in is the adapter's backing list, so changes to it appear after
 * notifyDataSetChanged.
 */
package net.talvezo.aw.fixedlocation.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.talvezo.aw.fixedlocation.FixedLocationInfo;
import net.talvezo.aw.watchface.ma48.R;

public class LocationInfoAdapter extends ArrayAdapter {
    
    private final int layoutResId;
    private final Context context;
    
    public LocationInfoAdapter(Context context, int textViewResourceId,
            List objects) {
        super(context, textViewResourceId, objects);
        
        layoutResId = textViewResourceId;
        this.context = context;
    }

    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and a new row is inflated only when none is supplied. The row
        // layout needs a location_info_text view, or findViewById returns null.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutResId, null);
        }
        
        // Every element of the backing list is expected to be a FixedLocationInfo, because it is
        // cast here.
        FixedLocationInfo location = (FixedLocationInfo) getItem(position);
        String dispName = location.dispName;
        
        TextView txt = (TextView) convertView.findViewById(R.id.location_info_text);
        txt.setText(dispName);
        
        return convertView;
    }
    
}
