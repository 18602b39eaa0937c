/*
 * Contract for turning a map coordinate into a single address string.
 */
package app.meta.student.domain.places;

import com.google.android.gms.maps.model.LatLng;

public interface AddressResolver {

    String resolveAddress(LatLng place);
}
