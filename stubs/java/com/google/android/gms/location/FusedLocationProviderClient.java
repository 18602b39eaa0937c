// Stand-in for Google Play services' FusedLocationProviderClient (the device's Play services can't
// be had here): written for this project from its callers. The last location is the freshest last
// known location of Android's LocationManager; updates come from its enabled providers (gps,
// network), delivered to the callback on the given looper.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final Map<LocationCallback, List<LocationListener>> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(lastKnownLocation());
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        try {
            removeListeners(callback);
            Looper target = looper != null ? looper : Looper.getMainLooper();
            List<String> providers = new ArrayList<>();
            // Each enabled provider reports separately, so one callback can get interleaved gps
            // and network fixes rather than the single fused stream Play services gives.
            for (String provider : locationManager.getProviders(true)) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) providers.add(provider);
            }
            List<LocationListener> registered = new ArrayList<>();
            for (String provider : providers) {
                LocationListener listener = location ->
                        callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                // Only the interval is passed on; the fastest interval and the priority go unused,
                // whereas the real client honours both.
                locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, target);
                registered.add(listener);
            }
            listeners.put(callback, registered);
            boolean available = !providers.isEmpty();
            Location last = lastKnownLocation();
            new Handler(target).post(() -> {
                if (!listeners.containsKey(callback)) return;
                callback.onLocationAvailability(new LocationAvailability(available));
                if (last != null) callback.onLocationResult(LocationResult.create(Collections.singletonList(last)));
            });
            return Tasks.forResult(null);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        removeListeners(callback);
        return Tasks.forResult(null);
    }

    private void removeListeners(LocationCallback callback) {
        List<LocationListener> registered = listeners.remove(callback);
        if (registered == null) return;
        for (LocationListener listener : registered) {
            locationManager.removeUpdates(listener);
        }
    }

    private Location lastKnownLocation() {
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
