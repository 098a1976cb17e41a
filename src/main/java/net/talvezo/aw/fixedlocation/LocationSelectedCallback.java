/*
 * Public hook for the owner of FixedLocationDialog, called after Apply has saved the pending
 * location.
 */
package net.talvezo.aw.fixedlocation;

public interface LocationSelectedCallback {
	
	public void onLocationSelected(FixedLocationInfo location);

}
