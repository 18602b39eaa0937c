/*
 * Location payload that can be built from a map LatLng or parsed from JSON. applyTo then copies it
 * onto any LocationSettable.
 */
package app.meta.student.net.response;

import android.text.TextUtils;

import app.meta.student.core.location.LocationSettable;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.moshi.Json;

public final class LocationResponse {
    private Double latitude;
    private Double longitude;
    private String address;

    @Json(name = "place_id")
    private String placeId;

    /**
     * Leaves every field null.
     */
    public LocationResponse() {
    }

    /**
     * latLng must be non-null. Its primitive coordinates are boxed into the fields, so a location
     * built this way always has both coordinates.
     */
    public LocationResponse(LatLng latLng, String address, String placeId) {
        this.latitude = latLng.latitude;
        this.longitude = latLng.longitude;
        this.address = address;
        this.placeId = placeId;
    }

    public String getAddress() {
        return address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getPlaceId() {
        return placeId;
    }

    /**
     * Copies only the values that are present, so a partial response never overwrites the target's
     * data with null or empty text. For example, coordinates set with an empty address leave the
     * target's address unchanged.
     */
    public void applyTo(LocationSettable location) {
        if (null != latitude) {
            location.setLatitude(latitude);
        }
        if (null != longitude) {
            location.setLongitude(longitude);
        }
        if (!TextUtils.isEmpty(address)) {
            location.setAddress(address);
        }
        if (!TextUtils.isEmpty(placeId)) {
            location.setPlaceId(placeId);
        }
    }

}
