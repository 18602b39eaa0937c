// Stand-in for Google Play services' LocationSettingsResponse: written for this project from its
// callers. The answer of a settings check that passed.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    private final LocationSettingsRequest request;

    LocationSettingsResponse(LocationSettingsRequest request) {
        this.request = request;
    }

    public LocationSettingsRequest getRequest() {
        return request;
    }
}
