/*
 * Runs on the dialog's handler after a result tap. It looks up the tapped FixedLocationInfo by
 * position in the results list the adapter shows, passes it to the listener if one is set, then
 * dismisses the search dialog.
 */
package net.talvezo.aw.fixedlocation.search;

import net.talvezo.aw.fixedlocation.FixedLocationInfo;

class ItemClickRunnable implements Runnable {
    
    final ItemClickListener parent;
    final int position;
    
    ItemClickRunnable(ItemClickListener pa, int p) {
        this.parent = pa;
        this.position = p;
    }
    
    @Override
    public void run() {
        FixedLocationInfo location = (FixedLocationInfo) this.parent.dialog.results.get(position);
        
        if(this.parent.dialog.listener != null)
            this.parent.dialog.listener.onLocationSelected(location);
        
        this.parent.dialog.dialogBuilder.dismiss();
    }
    
}
