// Stand-in for Google Play services' com.google.android.gms.maps.model.LatLng (served only from
// Google's own repository, not Maven Central): written for this project from its callers. A point
// given by latitude and longitude in degrees.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
