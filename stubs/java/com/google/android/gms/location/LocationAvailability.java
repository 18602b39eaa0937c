// Stand-in for Google Play services' LocationAvailability: written for this project from its
// callers. Whether any location provider is on.
package com.google.android.gms.location;

public final class LocationAvailability {
    private final boolean available;

    public LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
