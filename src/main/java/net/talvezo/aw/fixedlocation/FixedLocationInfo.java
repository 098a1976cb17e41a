/*
 * Mutable holder for one place: a display name and its latitude and longitude, where
 * Double.MAX_VALUE marks an unknown coordinate.
 */
package net.talvezo.aw.fixedlocation;

public class FixedLocationInfo {

    public double latitude;
    public double longitude;
    public String dispName;
    
    @Override
    public String toString() {
        
        return "FixedLocationInfo [dispName=" + dispName
                + ", latitude=" + latitude + ", longitude=" + longitude + "]";
    }
    
}
