/*
 * Base for screens that turn the device position into a place. A permission result leads to
 * checkLocationMode, and a settings result leads to either fetchLastLocation or a retry tracked by
 * awaitingLocationSettings. startLocating marks loading and starts updates. onLocationReceived
 * stops them, resolves an address and searches places off the main thread, then passes the first
 * match to onPlaceFound or any failure to onPlaceError. geocoder and placeSearch must be assigned
 * by a subclass before a location arrives.
 */
package app.meta.student.presenter.base;

import app.meta.student.R;
import app.meta.student.ui.view.LocationView;
import app.meta.student.domain.places.AddressResolver;
import app.meta.student.domain.places.AutocompletePlace;
import app.meta.student.domain.places.PlaceSearch;

import com.google.android.gms.maps.model.LatLng;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public abstract class LocationPresenter<V extends LocationView> extends BasePresenter<V> {
    /**
     * Set by startLocating and cleared by clearLoadingFlag, so location updates are stopped once
     * per start.
     */
    private boolean loading = false;
    private boolean awaitingLocationSettings;

    protected AddressResolver geocoder;
    protected PlaceSearch placeSearch;

    @Override
    protected void loadData() {
        V view = getView();
        if (view == null) return;
        clearLoadingFlag();
    }

    protected void clearLoadingFlag() {
        V view = getView();
        if (view == null) return;

        // Repeat calls do nothing, because the flag is already false.
        if (loading) {
            view.setLoading(false);
            loading = false;

            view.stopLocationUpdates();
        }
    }

    protected Single<List<AutocompletePlace>> searchPlaces(String query) {
        // This runs on the subscribing thread; inside onLocationReceived's chain that is the io
        // scheduler.
        return Single.fromCallable(() -> placeSearch.search(query));
    }

    public void onLocationFetchFailed() {
        V view = getView();
        if (view == null) return;

        clearLoadingFlag();
        view.showMessage(R.string.location_fetch_fail);
    }

    public void onLocationSettingResult(boolean success) {
        V view = getView();
        if (view == null) return;

        // After a first failure the flag is set and trackLocationEvent runs. On the next result
        // the flag is cleared: a second failure shows the message and stops, while success falls
        // through to fetchLastLocation.
        if (awaitingLocationSettings) {
            awaitingLocationSettings = false;
            if (!success) {
                view.showMessage(R.string.location_not_activated);
                return;
            }
        }

        if (!success) {
            view.trackLocationEvent();
            awaitingLocationSettings = true;
        } else {
            view.fetchLastLocation();
        }
    }

    public void onLocationPermissionResult(boolean granted) {
        V view = getView();
        if (view == null) return;

        if (!granted) {
            view.showMessage(R.string.location_permission_denied);
        } else {
            view.checkLocationMode();
        }
    }

    public void onLocationReceived(final LatLng latLng) {
        V view = getView();
        if (view == null) return;

        clearLoadingFlag();
        // Loading is turned on again for the address lookup, but the loading flag stays false, so
        // hiding it is left to onPlaceFound or onPlaceError.
        view.setLoading(true);

        // Resolve the position to an address, then take the first matching place
        disposables.add(Single.fromCallable(() -> {
                String address = geocoder.resolveAddress(latLng);
                if (address == null) {
                    // A missing address or an empty search result is raised as an exception, so
                    // both failures reach onPlaceError.
                    throw new NullPointerException();
                }
                return address;
            })
            .flatMap(this::searchPlaces)
            .map(places -> {
                if (places.size() <= 0) {
                    throw new NullPointerException();
                }
                AutocompletePlace place = places.get(0);
                // The device coordinates replace the place's own.
                place.setLatLng(latLng);
                return place;
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onPlaceFound,
                this::onPlaceError));
    }

    public void onLocationUnavailable() {
        V view = getView();
        if (view == null) return;

        view.showMessage(R.string.location_setting_not_available);
    }

    public void startLocating() {
        V view = getView();
        if (view == null) return;

        loading = true;
        view.setLoading(true);
        view.startLocationUpdates();
    }

    public abstract void onPlaceFound(AutocompletePlace place);

    public abstract void onPlaceError(Throwable e);

    private void showLocationPrompt() {
        V view = getView();
        if (view == null || !awaitingLocationSettings) return;

        view.checkLocationMode();
    }

    @Override
    protected void onViewAttached() {
        // On attach the settings check is repeated only while a settings request is still pending.
        showLocationPrompt();
    }
}
