/*
 * Backs an address picker. bindSearchQuery turns typed text into place predictions. onItemClick
 * either requests location permission or starts resolving a chosen place. The place and location
 * callbacks then finish that work by turning loading off and updating the view. selectedPlace
 * links a clicked item to a later onLocationPicked, which stores the picked coordinates on it. The
 * search and address-resolution collaborators passed to the constructor are assigned to fields
 * inherited from LocationPresenter.
 */
package app.meta.student.ui.picker;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.domain.places.AddressResolver;
import app.meta.student.domain.places.AutocompletePlace;
import app.meta.student.domain.places.PlaceSearch;
import app.meta.student.presenter.base.LocationPresenter;
import app.meta.student.ui.view.AddressPickerView;

import com.google.android.gms.maps.model.LatLng;

import app.ui.list.ItemClickListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class AddressPickerPresenter extends LocationPresenter<AddressPickerView>
        implements ItemClickListener<AutocompletePlace> {

    private AutocompletePlace selectedPlace;

    /**
     * Runs for every query, before the length filter in bindSearchQuery. Results are therefore
     * cleared as soon as the text drops below the minimum, while longer queries leave the list for
     * the next search result to replace.
     */
    private void handleShortQuery(String query) {
        AddressPickerView view = getView();

        if (view == null) {
            return;
        }

        if (query.length() < MetaApp.getInstance().getResources()
                .getInteger(R.integer.search_min_chars)) {
            view.showProviders(null);
        }
    }

    private void showResults(List<AutocompletePlace> results) {
        AddressPickerView view = getView();

        if (view == null) {
            return;
        }

        view.showProviders(results);
    }

    public static AddressPickerPresenter newInstance(PlaceSearch placeSearch,
                                                     AddressResolver addressResolver) {
        return new AddressPickerPresenter(placeSearch, addressResolver);
    }

    /**
     * Runs the base loading first, then clears the favourite flag; onViewAttached sets it to true.
     */
    @Override
    protected void loadData() {
        super.loadData();
        AddressPickerView view = getView();

        if (view == null) {
            return;
        }

        view.setFavorite(false);
    }

    @Override
    public void onPlaceFound(AutocompletePlace place) {
        AddressPickerView view = getView();

        if (view == null) {
            return;
        }

        view.setLoading(false);
        view.updateProvider(place);
    }

    @Override
    public void onPlaceError(Throwable t) {
        // Logged even when no view is attached.
        logError(t);
        AddressPickerView view = getView();

        if (view == null) {
            return;
        }

        view.setLoading(false);
        view.showMessage(R.string.current_address_fetch_error);
    }

    public void onLocationFetchFailed() {
        AddressPickerView view = getView();

        if (view == null) {
            return;
        }

        view.setLoading(false);
        view.showMessage(R.string.location_fetch_fail);
    }

    /**
     * The coordinates are stored on the selected place even with no view attached. The view is
     * updated only when both a view and a selected place exist; with no selection, the location is
     * dropped.
     */
    public void onLocationPicked(LatLng location) {
        if (selectedPlace != null) {
            selectedPlace.setLatLng(location);
        }

        AddressPickerView view = getView();

        if (view == null || selectedPlace == null) {
            return;
        }

        view.setLoading(false);
        view.updateProvider(selectedPlace);
    }

    @Override
    public void onItemClick(AutocompletePlace item, int position) {
        AddressPickerView view = getView();

        if (view == null) {
            return;
        }

        // The first row is the "use current location" row rather than a place.
        if (position == 0) {
            view.requestLocationPermission();
        } else {
            // Loading stays on until onPlaceFound, onPlaceError or onLocationPicked turns it
            // off.
            selectedPlace = item;
            view.setLoading(true);
            view.showProvider(selectedPlace);
        }
    }

    /**
     * A null stream is ignored. switchMapSingle drops the previous pending search when a newer
     * query arrives, so only the latest query's predictions reach showResults. The searches run on
     * the io scheduler and the results are delivered on the main thread.
     */
    public void bindSearchQuery(Observable<? extends CharSequence> query) {
        if (query == null) {
            return;
        }

        // Short queries clear the results; longer ones are debounced and searched off the main thread
        Disposable disposable = query.map(CharSequence::toString)
                .doOnNext(this::handleShortQuery)
                .filter(q -> q.length() >= MetaApp.getInstance().getResources()
                        .getInteger(R.integer.search_min_chars))
                .debounce(MetaApp.getInstance().getResources().getInteger(R.integer.prediction_fetch_delay),
                        TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .switchMapSingle(this::searchPlaces)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showResults, this::logError);
        disposables.add(disposable);
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        AddressPickerView view = getView();

        if (view == null) {
            return;
        }

        view.setFavorite(true);
    }

    private AddressPickerPresenter(PlaceSearch placeSearch, AddressResolver addressResolver) {
        // Runs the empty no-argument constructor first, then sets the inherited collaborators.
        this();
        this.placeSearch = placeSearch;
        this.geocoder = addressResolver;
    }

    private AddressPickerPresenter() {
    }
}
