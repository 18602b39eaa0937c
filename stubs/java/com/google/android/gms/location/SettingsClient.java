// Stand-in for Google Play services' SettingsClient (the device's Play services can't be had here):
// written for this project from its callers. The check passes when Android's location is on and a
// provider (gps or network) is enabled; otherwise the task fails.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final LocationManager locationManager;

    SettingsClient(Context context) {
        this.locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        boolean providerOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (locationManager.isLocationEnabled() && providerOn) {
            return Tasks.forResult(new LocationSettingsResponse(request));
        }
        // Fails with an IllegalStateException, whereas the real client fails with a
        // ResolvableApiException carrying RESOLUTION_REQUIRED, which can open a settings dialog.
        return Tasks.forException(new IllegalStateException("RESOLUTION_REQUIRED: location settings are off"));
    }
}
