/*
 * Drives a filter screen where a student picks a place and specialties, keeping the choices in
 * presenter fields and copying them into the shared SpecialtyFilterStore singleton through
 * saveSettings. On the first onViewAttached the place and two specialty sets are seeded from the
 * store. After that, the setters and onSpecialtySelected change only the fields until the next
 * save. fetchPlace starts the place lookup, and onPlaceLoaded then loads student info, maps the
 * response to a region, may persist it as the student's default region on the io scheduler, and
 * finally saves settings and updates the view on the main thread. Every subscription goes into the
 * inherited disposables container.
 */
package app.meta.student.search;

import app.meta.student.R;
import app.meta.student.api.ApiClient;
import app.meta.student.repository.CallSessionStore;
import app.meta.student.repository.PlaceApi;
import app.meta.student.repository.StudentRepository;
import app.meta.student.domain.dao.NudgeDao;
import app.meta.student.domain.dao.StudentDao;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.db.SpecialtyFilterStore;
import app.meta.student.domain.entity.Nudge;
import app.meta.student.domain.entity.Region;
import app.meta.student.domain.entity.Specialty;
import app.meta.student.domain.places.AddressResolver;
import app.meta.student.domain.places.AutocompletePlace;
import app.meta.student.domain.places.PlaceSearch;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.request.UserLogRequest;
import app.meta.student.net.response.PlaceResponse;
import app.meta.student.net.response.RegionResponse;
import app.meta.student.presenter.base.LocationPresenter;
import app.meta.student.util.Analytics;
import app.meta.student.util.TextUtil;
import app.meta.student.presenter.view.filter.FilterScreenView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import androidx.collection.ArraySet;
import java.util.Set;

import moe.banana.jsonapi2.Document;

public final class PlacePresenter extends LocationPresenter<FilterScreenView> {

    /**
     * Selections for the "Mental Health" and "Lawyer" categories; both stay null until the first
     * onViewAttached with a view, and saveSettings and onTabChanged dereference them.
     */
    private Set<Specialty> mentalHealthSpecialties, lawyerSpecialties;
    /**
     * Boxed so reset can set them to null, and saveSettings passes that null straight to the store
     * setters.
     */
    private Boolean shareNudges, sharePlace;
    /**
     * initialized makes the store seeding in onViewAttached run once; needsRestore with
     * restoredSpecialty lets later attaches replay the last restoreSelection.
     */
    private boolean shareAge, useCurrentLocation, shareProfile, initialized, needsRestore;
    private String regionQuery, restoredSpecialty;
    private AutocompletePlace selectedPlace;
    private Region selectedRegion;
    /**
     * Read only as the fallback compared against the region id when the student has no default
     * region; nothing in this class assigns it, so it keeps its default of false.
     */
    private boolean defaultRegionSet;

    public static PlacePresenter newInstance(PlaceSearch placeSearch, AddressResolver geocoder) {
        return new PlacePresenter(placeSearch, geocoder);
    }

    /**
     * A successful document, or one whose first error code is "404", counts as a usable result,
     * and a 404 means "no region"; any other error takes the else branch.
     */
    private void onPlaceLoaded(Document<PlaceResponse> document) {
        if (!document.hasError() || document.errors().get(0).getCode().equals(String.valueOf(404))) {
            // Student info is loaded so that the selected region can be compared with, and
            // possibly stored as, the student's default region.
            disposables.add(StudentRepository.create().loadStudentInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(studentResponse -> {
                        // Cleared first so that a region left over from an earlier lookup cannot
                        // carry into this result.
                        selectedRegion = null;
                        if (document.hasError() && document.errors().get(0).getCode().equals(String.valueOf(404))) {
                            selectedRegion = null;
                        } else {
                            // Reads the single resource of the object document; a place without a
                            // region response leaves selectedRegion null.
                            RegionResponse regionResponse = document.asObjectDocument().get().getRegionResponse();
                            if (regionResponse == null) {
                                selectedRegion = null;
                            } else {
                                selectedRegion = regionResponse.convertSelf();
                            }
                        }
                    })
                    .observeOn(Schedulers.io())
                    .doOnSuccess(studentResponse -> {
                        // Runs on the io scheduler switched to just above, so the database insert
                        // stays off the main thread; it reads the region set by the previous
                        // main-thread step.
                        if (selectedRegion != null) {
                            Object id;
                            if (studentResponse.getStudent().getDefaultRegion() != null) {
                                id = studentResponse.getStudent().getDefaultRegion().getId();
                            } else {
                                // With no default region, id holds a Boolean. Comparing it to the
                                // region id with equals is then expected to be false, so the
                                // student is saved.
                                id = defaultRegionSet;
                            }
                            // Saves only on a difference, for example default id 7 and selected id
                            // 7 skip the insert, while selected id 9 replaces the default and
                            // inserts the student.
                            if (!selectedRegion.getId().equals(id)) {
                                studentResponse.getStudent().setDefaultRegion(selectedRegion);
                                StudentDao.getInstance().insert(studentResponse.getStudent());
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(studentResponse -> {
                        // Saved before the view check, so the store is updated even when the
                        // screen is no longer attached.
                        saveSettings();
                        FilterScreenView view = getView();
                        if (view == null) {
                            return;
                        }
                        AppPreferences.getInstance().setShowProviders(true);
                        view.setLoading(false);
                        view.hideProgress();
                        String name = studentResponse.getStudent().getFirstName();
                        // The second screen is shown only when no region matched or the matched
                        // one is inactive; its region name is null in the first case.
                        if (selectedRegion == null || !selectedRegion.isActive()) {
                            view.showSecond(name, selectedRegion != null ? selectedRegion.getName() : null);
                        }
                    }, this::hideProgressAndShowError)
            );
        } else {
            // For other errors the shared error handler stops loading, and the store is still
            // saved and providers are still enabled, as on success.
            handleErrorsStopLoading(document);
            FilterScreenView view = getView();
            if (view == null) {
                return;
            }
            AppPreferences.getInstance().setShowProviders(true);
            saveSettings();
            view.hideProgress();
        }
    }

    /**
     * The flag is stored even with no view; only with a view does turning it off also drop the
     * picked place and show the store's location id.
     */
    public void setUseCurrentLocation(boolean useCurrentLocation) {
        this.useCurrentLocation = useCurrentLocation;
        FilterScreenView view = getView();
        if (view == null) {
            return;
        }
        if (this.useCurrentLocation) {
            // Loading is shown here and cleared by onPlaceFound or onPlaceError once the location
            // result arrives.
            view.showLoading();
        } else {
            selectedPlace = null;
            view.showName(SpecialtyFilterStore.getInstance().getLocationId());
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public void onPlaceFound(AutocompletePlace place) {
        FilterScreenView view = getView();
        if (view == null) {
            return;
        }
        // Writes the found place to the store right away, paired with whatever region is currently
        // selected, without waiting for saveSettings.
        SpecialtyFilterStore.getInstance().setLocation(place, selectedRegion);
        setSelectedPlace(place);
        view.setLoading(false);
    }

    @Override
    public void onPlaceError(Throwable error) {
        FilterScreenView view = getView();
        if (view == null) {
            return;
        }
        // Shows the failure message and ends loading; the previously selected place is kept.
        view.showMessage(R.string.location_fetch_fail);
        view.setLoading(false);
    }

    @Override
    public void onLocationPermissionResult(boolean granted) {
        FilterScreenView view = getView();
        if (view == null) {
            return;
        }
        // A denied permission stops updates so no further place callbacks are expected; a grant
        // starts them.
        if (!granted) {
            view.showMessage(R.string.location_permission_denied);
            view.stopLocationUpdates();
        } else {
            view.startLocationUpdates();
        }
    }

    /**
     * Resolves the place id from the picked place, falling back to the store's fallback id when
     * none is picked, then starts the lookup, the analytics log and the nudge logs side by side.
     */
    public void fetchPlace() {
        FilterScreenView view = getView();
        if (view == null) {
            return;
        }
        view.setLoading(true);
        final String placeId;
        if (selectedPlace != null) {
            placeId = selectedPlace.getPlaceId();
        } else {
            placeId = SpecialtyFilterStore.getInstance().getLocationIdFallback();
        }
        // The subscriber does nothing because the logging happens in doOnSuccess; failures only
        // reach logError.
        disposables.add(AppPreferences.getInstance().getUserId().doOnSuccess(Analytics::logFilterApplied)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userId -> { }, this::logError));
        Disposable d = PlaceApi.getInstance().fetchPlacesByQuery(placeId, RequestFactory.withRegion())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPlaceLoaded, error -> {
                    saveSettings();
                    hideProgressAndShowError(error);
                    AppPreferences.getInstance().setShowProviders(true);
                    hideLoading();
                });
        disposables.add(d);
        // Not chained to the place lookup; nudge logs are sent whether or not the lookup succeeds.
        loadNudges();
    }

    /**
     * For each stored nudge one user log is sent, and the analytics event fires once per non-null
     * list, even an empty one.
     */
    private void loadNudges() {
        disposables.add(NudgeDao.getInstance().getNudges()
                .subscribe(nudges -> {
                    if (nudges != null) {
                        Analytics.logUserNudgeGenerated();
                        for (Nudge nudge : nudges) {
                            UserLogRequest userLog = new UserLogRequest(nudge.getId(),
                                    "nudge_students_to_connect_providers", "nudge", "Generated");
                            // Each log call is tracked separately; a success goes to the inherited
                            // onInit.
                            disposables.add(ApiClient.getService().createUserLog(userLog)
                                    .subscribe(this::onInit, this::logError)
                            );
                        }
                    }
                }, this::logError)
        );
    }

    /**
     * The two specialty sets are created in onViewAttached. Calling reset before the first init with a
     * view attached therefore throws on clear.
     */
    public void reset() {
        FilterScreenView view = getView();
        if (view == null) {
            return;
        }
        mentalHealthSpecialties.clear();
        lawyerSpecialties.clear();
        selectedPlace = null;
        selectedRegion = null;
        sharePlace = null;
        shareNudges = null;
        regionQuery = null;
        // Post-reset defaults: profile sharing off, age sharing on and region search off;
        // saveSettings below writes them to the store.
        shareProfile = false;
        shareAge = true;
        useCurrentLocation = false;
        // The reset values are written through saveSettings first, and the store's filters and
        // filterables are cleared afterwards.
        saveSettings();
        view.showEmpty();
        SpecialtyFilterStore.getInstance().clearAllFilters();
        SpecialtyFilterStore.getInstance().clearFilterables();
        view.showFooter();
        view.showName(SpecialtyFilterStore.getInstance().getLocationId());
    }

    /**
     * Copies every presenter field into the store, replacing what was there; both specialty sets
     * must already exist.
     */
    private void saveSettings() {
        SpecialtyFilterStore.getInstance().setHasLocation(sharePlace);
        SpecialtyFilterStore.getInstance().setHasMentalHealth(shareNudges);
        SpecialtyFilterStore.getInstance().setHasLawyer(shareProfile);
        SpecialtyFilterStore.getInstance().setLocation(selectedPlace, selectedRegion);
        // The provider query reads the saved place only while the store's flag for it is on.
        SpecialtyFilterStore.getInstance().setLoading(selectedPlace != null);
        SpecialtyFilterStore.getInstance().setSearchText(TextUtil.nullIfEmpty(regionQuery));
        SpecialtyFilterStore.getInstance().setShowAll(shareAge);
        SpecialtyFilterStore.getInstance().setUseRegionSearch(useCurrentLocation);
        // The store's selection is emptied before both sets are added back, so a specialty removed
        // here does not remain selected in the store.
        SpecialtyFilterStore.getInstance().clearSelectedSpecialties();
        SpecialtyFilterStore.getInstance().selectSpecialties(mentalHealthSpecialties, "Mental Health");
        SpecialtyFilterStore.getInstance().selectSpecialties(lawyerSpecialties, "Lawyer");
        // Flags are reset and query values rebuilt after every setter above, so the derived values
        // reflect the final state.
        SpecialtyFilterStore.getInstance().resetSpecialtyFlags();
        SpecialtyFilterStore.getInstance().rebuildQueryValues();
        // Nudges are scheduled only while the preference allows them, and the schedule runs again
        // on every save.
        if (AppPreferences.getInstance().isNudgeEnabled()) {
            disposables.add(NudgeDao.getInstance().getNudges()
                    .subscribe(CallSessionStore.getInstance()::scheduleNudges, this::logError));
        }
    }

    public void onTabChanged() {
        FilterScreenView view = getView();
        if (view == null) {
            return;
        }
        // "Lawyer" is picked only when the mental health set is empty and the lawyer set is not,
        // for example two empty sets give "Mental Health".
        restoreSelection(view, mentalHealthSpecialties.isEmpty() && !lawyerSpecialties.isEmpty() ? "Lawyer" : "Mental Health");
    }

    public void setSelectedPlace(AutocompletePlace selectedPlace) {
        this.selectedPlace = selectedPlace;
        FilterScreenView view = getView();
        if (view == null) {
            return;
        }
        // With a view attached the argument must be non-null, since its full text is shown.
        view.showName(selectedPlace.getFullText());
    }

    /**
     * An unknown category is ignored; otherwise the specialty's soft flags are set to opposite
     * values and it is added to or removed from the matching set.
     */
    public void onSpecialtySelected(Specialty specialty, String category, boolean selected) {
        Set<Specialty> specialtySet = null;
        if ("Mental Health".equals(category)) {
            specialtySet = mentalHealthSpecialties;
        } else if ("Lawyer".equals(category)) {
            specialtySet = lawyerSpecialties;
        }
        if (specialtySet == null) {
            return;
        }
        specialty.setSoftSelected(selected);
        specialty.setSoftDeleted(!selected);
        if (selected) {
            specialtySet.add(specialty);
        } else {
            specialtySet.remove(specialty);
        }
    }

    /**
     * Remembers the category so that a later onViewAttached can restore the same view.
     */
    private void restoreSelection(FilterScreenView view, String type) {
        needsRestore = true;
        restoredSpecialty = type;
        view.showCount();
        view.showParent(type);
        view.showTitle();
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        FilterScreenView view = getView();
        if (view == null) {
            return;
        }
        // First attach seeds state from the store; later attaches only replay a selection made
        // earlier.
        if (!initialized) {
            if (SpecialtyFilterStore.getInstance().hasFilters()) {
                // The store's lawyer flag picks which category to restore.
                String defaultType = SpecialtyFilterStore.getInstance().isHasLawyer() ? "Lawyer" : "Mental Health";
                restoreSelection(view, defaultType);
            } else {
                view.showFirst();
            }
            selectedPlace = SpecialtyFilterStore.getInstance().getFilterLocation();
            // Copied into new sets so that edits here reach the store only through saveSettings.
            mentalHealthSpecialties = new ArraySet<>(SpecialtyFilterStore.getInstance().getSelectedSpecialties("Mental Health"));
            lawyerSpecialties = new ArraySet<>(SpecialtyFilterStore.getInstance().getSelectedSpecialties("Lawyer"));
            initialized = true;
        } else if (needsRestore) {
            restoreSelection(view, restoredSpecialty);
        }
        // With no place, the store's location query text is shown in its place.
        if (selectedPlace == null) {
            view.showName(SpecialtyFilterStore.getInstance().getLocationQuery());
        } else {
            view.showName(selectedPlace.getFullText());
        }
    }

    private PlacePresenter() {
    }

    /**
     * Fills the search and geocoder fields inherited from LocationPresenter; instances are made
     * only through newInstance.
     */
    private PlacePresenter(PlaceSearch placeSearch, AddressResolver geocoder) {
        this();
        this.placeSearch = placeSearch;
        this.geocoder = geocoder;
    }

    /**
     * These setters change only the field; the store sees the value at the next saveSettings.
     */
    public void setShareAge(boolean shareAge) {
        this.shareAge = shareAge;
    }

    public void setShareProfile(boolean shareProfile) {
        this.shareProfile = shareProfile;
    }

    public void setShareNudges(boolean shareNudges) {
        this.shareNudges = shareNudges;
    }

    public void setSharePlace(boolean sharePlace) {
        this.sharePlace = sharePlace;
    }

    public void setRegionQuery(String regionQuery) {
        this.regionQuery = regionQuery;
    }
}
