/*
 * Receives a chosen place's address, latitude, longitude and place id through one setter each.
 */
package app.meta.student.contract;

public interface PlaceSelectionListener {
    void setAddress(String address);

    void setLatitude(double latitude);

    void setLongitude(double longitude);

    void setPlaceId(String placeId);
}
