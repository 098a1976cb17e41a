/*
 * Applies the selection from the fixed-location dialog when its positive button is clicked. If a
 * search has chosen a pending location, it is saved to preferences and then passed to the
 * callback; otherwise the click does nothing.
 */
package net.talvezo.aw.fixedlocation;

import android.content.DialogInterface;

class ApplyClickListener implements DialogInterface.OnClickListener {
    final FixedLocationDialog dialog;
    
    ApplyClickListener(FixedLocationDialog dg) {
        this.dialog = dg;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(this.dialog.pendingLocation != null) {
            this.dialog.saveLocation(this.dialog.pendingLocation);
            
            if(this.dialog.locationCallback != null)
                this.dialog.locationCallback.onLocationSelected(this.dialog.pendingLocation);
        }
    }
}
