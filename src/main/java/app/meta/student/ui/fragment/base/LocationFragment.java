/*
 * Fragment base that carries out a LocationPresenter's location requests with the fused location
 * provider and sends each outcome back to the presenter. The view offers a permission check, a
 * device location-mode check, a one-off last-known fix delivered through onSuccess, and repeating
 * updates delivered through the shared callback. A null last fix is answered by calling the
 * presenter's startLocating. Permission prompts come back through onRequestPermissionsResult and
 * are reported as onLocationPermissionResult instead of resuming the request. The provider client
 * is built lazily from the activity and reused for later calls.
 */
package app.meta.student.ui.fragment.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.meta.student.core.Navigator;
import app.meta.student.presenter.base.LocationPresenter;
import app.meta.student.util.CrashReporter;
import app.meta.student.ui.view.LocationView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.TimeUnit;

public abstract class LocationFragment<P extends LocationPresenter> extends ListenerFragment<P>
        implements LocationView, OnSuccessListener<Location> {
    /**
     * Updates are requested every 10000 ms and accepted as often as every 5000 ms, half of that,
     * when other requests produce them sooner.
     */
    private static final long defaultIntervalMillis = TimeUnit.SECONDS.toMillis(10);
    private static final long fastestIntervalMillis = defaultIntervalMillis / 2;

    private FusedLocationProviderClient locationClient;
    /**
     * One callback instance serves both requestLocationUpdates and removeLocationUpdates; removal
     * matches this instance, so replacing the field would leave earlier updates running.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationAvailability(LocationAvailability availability) {
            if (getPresenter() == null) return;

            if (!availability.isLocationAvailable()) {
                // Only a loss of availability is reported; regained availability sends nothing.
                getPresenter().onLocationFetchFailed();
            }
        }

        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Batches that arrive after the presenter is gone, or that carry no locations, are
            // dropped.
            if (locationResult == null ||
                    getPresenter() == null ||
                    locationResult.getLocations().size() == 0) return;

            // Only the first location in the batch is passed on.
            Location location = locationResult.getLocations().get(0);
            getPresenter().onLocationReceived(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    };

    private LocationRequest buildLocationRequest() {
        LocationRequest request = new LocationRequest();
        request.setInterval(defaultIntervalMillis);
        request.setFastestInterval(fastestIntervalMillis);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return request;
    }

    /**
     * Returns null when the fragment has no activity, after telling the presenter the fetch
     * failed; every caller skips its work on null.
     */
    private FusedLocationProviderClient getLocationClient() {
        if (locationClient == null) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                getPresenter().onLocationFetchFailed();
                return null;
            }
            locationClient = LocationServices.getFusedLocationProviderClient(activity);
        }
        return locationClient;
    }

    @Override
    public void requestLocationPermission() {
        Context context = getContext();
        if (context == null) return;

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 983 is the request code of the location permission request
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    983);
        } else {
            // When permission is already granted, success is reported at once, so the presenter
            // gets the same callback as after a prompt.
            getPresenter().onLocationPermissionResult(true);
        }
    }

    @Override
    public void trackLocationEvent() {
        Navigator.getInstance().openLocationSettings();
    }

    @Override
    public void checkLocationMode() {
        Activity activity = getActivity();
        if (activity == null) return;

        try {
            // Any mode other than LOCATION_MODE_OFF counts as on; for example, battery-saving mode
            // reports true.
            int locationMode = Settings.Secure.getInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE);
            getPresenter().onLocationSettingResult(locationMode != Settings.Secure.LOCATION_MODE_OFF);
        } catch (Settings.SettingNotFoundException e) {
            getPresenter().onLocationUnavailable();
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void fetchLastLocation() {
        FusedLocationProviderClient client = getLocationClient();
        if (client != null) {
            // The result comes back to onSuccess on this fragment, which receives null when no
            // recent fix is cached.
            client.getLastLocation().addOnSuccessListener(this);
        }
    }

    @Override
    public void stopLocationUpdates() {
        FusedLocationProviderClient client = getLocationClient();
        if (client != null && getContext() != null) {
            client.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public void startLocationUpdates() {
        FusedLocationProviderClient client = getLocationClient();

        if (client != null && getContext() != null) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationRequest request = buildLocationRequest();
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
                builder.addLocationRequest(request);

                // Updates start only after the device settings satisfy the request, and the
                // callback is delivered on the main looper.
                LocationServices.getSettingsClient(getContext())
                        .checkLocationSettings(builder.build())
                        .addOnSuccessListener(response -> {
                            client.requestLocationUpdates(request,
                                    locationCallback,
                                    Looper.getMainLooper());
                        })
                        .addOnFailureListener(e -> {
                            // A failing settings check is reported to CrashReporter and passed to
                            // the presenter as a failed fetch; no resolution dialog is shown.
                            CrashReporter.report(e);
                            getPresenter().onLocationFetchFailed();
                        });
            } else {
                // Nothing here restarts updates after a grant; the outcome reaches the presenter
                // only through onLocationPermissionResult.
                requestLocationPermission();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (983 == requestCode) {
            // An interrupted prompt returns empty arrays; it is ignored, so the presenter gets no
            // result.
            if (permissions.length == 0 || grantResults.length == 0) return;
            if (getPresenter() != null)
                getPresenter().onLocationPermissionResult(grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    @Override
    public void onSuccess(Location location) {
        // A null location means no recent fix was cached, so the presenter is asked to start
        // locating instead.
        if (location == null)
            getPresenter().startLocating();
        else
            getPresenter().onLocationReceived(new LatLng(location.getLatitude(), location.getLongitude()));
    }
}
