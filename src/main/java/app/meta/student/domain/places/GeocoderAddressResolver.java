/*
 * Resolves a coordinate to an address with the Android Geocoder. It asks for a single match and
 * joins that match's address lines with ", ". The lookup blocks the calling thread. It returns
 * null when there is no match or the lookup throws an IOException, which is reported first.
 */
package app.meta.student.domain.places;

import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import app.meta.student.util.CollectionUtils;
import app.meta.student.util.CrashReporter;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class GeocoderAddressResolver implements AddressResolver {

    private Geocoder geocoder;

    public GeocoderAddressResolver(Geocoder geocoder) {
        this.geocoder = geocoder;
    }

    @Override
    public String resolveAddress(LatLng place) {
        try {
            // A maximum of 1 result is requested, so only the best match is used.
            final List<Address> addresses = geocoder.getFromLocation(place.latitude, place.longitude, 1);
            if (!CollectionUtils.isEmpty(addresses)) {
                Address address = addresses.get(0);
                ArrayList<String> addressFragments = new ArrayList<>();

                // Collect all address lines of the first match and join them.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    addressFragments.add(address.getAddressLine(i));
                }
                return TextUtils.join(", ", addressFragments);
            }
        } catch (IOException e) {
            // After reporting, control falls through to the null return.
            CrashReporter.report(e);
        }
        return null;
    }
}
