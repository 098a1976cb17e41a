/*
 * Called by SearchDialog with the tapped result, just before that dialog is dismissed.
 */
package net.talvezo.aw.fixedlocation;

public interface LocationSelectedListener {

    public void onLocationSelected(FixedLocationInfo location);
    
}
