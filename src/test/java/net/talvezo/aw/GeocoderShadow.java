package net.talvezo.aw;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for the platform geocoder. Robolectric's ShadowGeocoder keeps its addresses per
 * instance (the app makes its own) and leaves the name search unanswered on SDK 35, so this one
 * answers both searches with the addresses a test sets and records the query it was asked.
 */
@Implements(Geocoder.class)
public class GeocoderShadow {
    /**
     * Static, so every geocoder the app creates shares them. Volatile, so a value set on the test
     * thread is seen by a geocoder called on another thread. They persist between tests.
     */
    public static volatile List<Address> addresses = new ArrayList<>();
    public static volatile String query;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Recorded with double's toString: 35.66 and 139.7 give "35.66,139.7".
        query = latitude + "," + longitude;
        return answer(maxResults);
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        query = locationName;
        return answer(maxResults);
    }

    private static List<Address> answer(int maxResults) {
        // Returns a copy of at most maxResults addresses. 0 gives an empty list. A negative count
        // makes subList throw.
        return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
    }

    public static Address address(double latitude, double longitude, String... lines) {
        Address address = new Address(java.util.Locale.US);
        for (int i = 0; i < lines.length; i++) {
            // Lines fill indexes 0 upward in the given order.
            address.setAddressLine(i, lines[i]);
        }
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }
}
