/*
 * Lets location code fill in the place of any implementing object through four independent
 * setters, with no required call order.
 */
package app.meta.student.core.location;

/**
 * Something whose place can be filled in from a location: coordinates, address and place id.
 */
public interface LocationSettable {

    void setAddress(String address);

    void setLatitude(double latitude);

    void setLongitude(double longitude);

    void setPlaceId(String placeId);
}
