/*
 * Shows filter options from SpecialtyFilterStore as FilterView toggles and summaries, and asks
 * FilterRepository which of four special filter groups (language, therapy style, faith, gender) to
 * enable. On attach it replays any pending query, fills the search text from the store when unset,
 * builds one view per metadata type, then runs each load method. Each load takes the field's value
 * or falls back to a store value, pushes it to a view control, and records it through the matching
 * setter. resetAndLoadFilters hides the four group selections and starts one request per group; a
 * group is enabled only when its result holds an entry marked for mobile, and a failed request
 * disables it. Nearly every method returns early with no view attached, skipping its state changes
 * as well.
 */
package app.meta.student.search;

import android.text.TextUtils;

import app.meta.student.repository.FilterRepository;
import app.meta.student.domain.db.SpecialtyFilterStore;
import app.meta.student.domain.entity.Filterable;
import app.meta.student.domain.entity.MetaDataType;
import app.meta.student.domain.entity.SpecialFilterAttribute;
import app.meta.student.net.response.EntityConvertible;
import app.meta.student.net.response.SpecialFilterResponse;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.CrashReporter;
import app.meta.student.util.TextUtil;
import app.meta.student.presenter.view.filter.FilterView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Set;

import moe.banana.jsonapi2.ArrayDocument;
import moe.banana.jsonapi2.ResourceIdentifier;

public final class SpecialFilterPresenter2 extends BasePresenter<FilterView> {
    /**
     * Boxed flags where null means the next load method reads the value from the store.
     */
    private Boolean allowAny, onlineOnly, showPrice, filtersEnabled, showBadge;
    /**
     * The four group flags default to false and change only through filter results, load errors or
     * their public setters; the hint methods consult them.
     */
    private boolean languageEnabled;
    private boolean therapyStyleEnabled;
    private boolean faithEnabled;
    private boolean genderEnabled;
    /**
     * searchText is null until the first attach; pendingQuery holds a query given while no view
     * was attached.
     */
    private String searchText, pendingQuery;

    /**
     * Scans the group's entries until the first one marked for mobile, then enables or disables
     * the group named by type and, when enabled, shows its summary.
     */
    private void onFilterLoaded(ArrayDocument<? extends ResourceIdentifier> response, String type) {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        // The filter is shown only if at least one of its entries is meant for mobile
        boolean displayOnMobile = false;
        for (ResourceIdentifier resourceIdentifier : response) {
            // Each resource is expected to convert to a SpecialFilterAttribute; any other kind
            // fails this cast.
            SpecialFilterAttribute attribute = (SpecialFilterAttribute) ((EntityConvertible) resourceIdentifier).convertSelf();
            if (attribute.isDisplayOnMobile()) {
                displayOnMobile = true;
                break;
            }
        }

        // An unknown type falls through the switch, so only the scan runs.
        switch (type) {
            case "LANGUAGE":
                setLanguageEnabled(displayOnMobile);
                view.setLanguagesEnabled(languageEnabled);
                if (languageEnabled) {
                    // Each group reads a different store collection, with languages from applied
                    // attributes, therapy styles from draft attributes, faiths from selected
                    // special filters and gender from selected attributes, matching loadSummaries.
                    view.showLanguages(SpecialtyFilterStore.getInstance().getTitlesString(SpecialtyFilterStore.getInstance().getAppliedAttributes()));
                }
                break;
            case "THERAPY_STYLE":
                setTherapyStyleEnabled(displayOnMobile);
                view.setTherapyStylesEnabled(therapyStyleEnabled);
                if (therapyStyleEnabled) {
                    view.showTherapyStyles(SpecialtyFilterStore.getInstance().getTitlesString(SpecialtyFilterStore.getInstance().getDraftAttributes()));
                }
                break;
            case "FAITH":
                setFaithEnabled(displayOnMobile);
                view.setFaithsEnabled(faithEnabled);
                if (faithEnabled) {
                    view.showFaiths(SpecialtyFilterStore.getInstance().getTitlesString(SpecialtyFilterStore.getInstance().getSelectedSpecialFilters()));
                }
                break;
            case "GENDER":
                setGenderEnabled(displayOnMobile);
                view.setGendersEnabled(genderEnabled);
                if (genderEnabled) {
                    view.showGender(SpecialtyFilterStore.getInstance().getTitlesString(SpecialtyFilterStore.getInstance().getSelectedAttributes()));
                }
                break;
        }
    }

    /**
     * Disables only the failed group; the other three keep whatever their own results set.
     */
    private void onFilterLoadError(String type) {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        switch (type) {
            case "LANGUAGE":
                setLanguageEnabled(false);
                view.setLanguagesEnabled(languageEnabled);
                break;
            case "THERAPY_STYLE":
                setTherapyStyleEnabled(false);
                view.setTherapyStylesEnabled(therapyStyleEnabled);
                break;
            case "FAITH":
                setFaithEnabled(false);
                view.setFaithsEnabled(faithEnabled);
                break;
            case "GENDER":
                setGenderEnabled(false);
                view.setGendersEnabled(genderEnabled);
                break;
        }
    }

    public static SpecialFilterPresenter2 newInstance() {
        return new SpecialFilterPresenter2();
    }

    /**
     * Each field is set and then its load method pushes it to the view, while showPrice and
     * filtersEnabled are nulled so their loads re-read the store.
     */
    public void reset() {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        searchText = "";
        view.showNameQuery("");
        onlineOnly = false;
        loadOnlineOnly();
        allowAny = true;
        loadAllowAny();
        // Set to false rather than null, so loadShowBadge keeps it instead of reading the store.
        showBadge = false;
        loadShowBadge();
        showPrice = null;
        loadShowPrice();
        filtersEnabled = null;
        loadFiltersEnabled();
        setFiltersEnabled(filtersEnabled);
        view.clearMetaDataViews();
    }

    public void setSearchText(String searchText) {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        this.searchText = searchText;
        view.showName(searchText);
    }

    public void setSearchVisible(boolean visible) {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        // An IllegalStateException from the view is reported and not rethrown, so the caller goes
        // on.
        try {
            view.setClearVisible(visible);
        } catch (IllegalStateException e) {
            CrashReporter.report(e);
        }
    }

    public void setBadgeHidden(boolean hidden) {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        view.setAddInsuranceVisible(!hidden);
    }

    public void applyChanges(boolean visible) {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        // The store's attributes are cleared first, so the summaries loaded next show the cleared
        // state.
        SpecialtyFilterStore.getInstance().clearAllAttributes();
        loadSummaries();
        setShowBadge(visible);
    }

    public void loadSummaries() {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        view.showGender(SpecialtyFilterStore.getInstance().getTitlesString(SpecialtyFilterStore.getInstance().getSelectedAttributes()));
        view.showLanguages(SpecialtyFilterStore.getInstance().getTitlesString(SpecialtyFilterStore.getInstance().getAppliedAttributes()));
        view.showTherapyStyles(SpecialtyFilterStore.getInstance().getTitlesString(SpecialtyFilterStore.getInstance().getDraftAttributes()));
        view.showFaiths(SpecialtyFilterStore.getInstance().getTitlesString(SpecialtyFilterStore.getInstance().getSelectedSpecialFilters()));
    }

    public void resetBadge() {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        showBadge = false;
        view.setAddInsuranceVisible(showBadge);
    }

    public void showFaithHint() {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        if (faithEnabled) {
            view.showParent("FAITH");
        }
    }

    public void showTherapyStyleHint() {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        if (therapyStyleEnabled) {
            view.showParent("THERAPY_STYLE");
        }
    }

    public void showGenderHint() {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        if (genderEnabled) {
            view.showParent("GENDER");
        }
    }

    public void showLanguageHint() {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        if (languageEnabled) {
            view.showParent("LANGUAGE");
        }
    }

    public void setLanguageEnabled(boolean languageEnabled) {
        this.languageEnabled = languageEnabled;
    }

    private void loadShowBadge() {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        // showBadge is never null when this runs. Both reset and onViewAttached reach it with a value
        // already set, or after it has been left unchanged, so the store fallback applies only
        // when it is still unset.
        if (showBadge == null) {
            showBadge = SpecialtyFilterStore.getInstance().isHasLocationFilter();
        }
        // The same value drives both the insurance control here and the current location checkbox
        // in setShowBadge.
        view.setAddInsuranceVisible(showBadge);
        setShowBadge(showBadge);
    }

    /**
     * Private setter that keeps the field and the current location checkbox in step; with no view
     * neither changes.
     */
    private void setShowBadge(boolean showBadge) {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        this.showBadge = showBadge;
        view.setCurrentLocationChecked(showBadge);
    }

    private void loadAllowAny() {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        // With no value yet, the store's filter-active flag supplies it.
        if (allowAny == null) {
            allowAny = SpecialtyFilterStore.getInstance().isFilterActive();
        }
        view.setOnlineChecked(allowAny);
        setAllowAny(allowAny);
    }

    private void loadSearchText() {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        view.showNameQuery(searchText);
    }

    /**
     * Adds one view per metadata type, with its selected filterables joined by ", " through their
     * toString, or a null summary when the store has none.
     */
    private void loadMetaDataFilters() {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        List<MetaDataType> metaDataTypes = SpecialtyFilterStore.getInstance().getMetaDataTypes();
        for (MetaDataType metaDataType : metaDataTypes) {
            Set<Filterable> selectedTypes = SpecialtyFilterStore.getInstance().getSelectedFilterables(metaDataType);
            String selectedFilters = null;
            if (selectedTypes != null) {
                selectedFilters = TextUtils.join(", ", selectedTypes);
            }
            // The flag is true for every type after the first, for example types A, B, C give
            // false, true, true.
            view.addMetaDataView(metaDataType, selectedFilters, metaDataTypes.indexOf(metaDataType) > 0);
        }
    }

    private void loadFiltersEnabled() {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        // Unlike the other loads, false is also recomputed, so only true survives; a false value
        // becomes the store's lawyer flag AND its region search flag.
        if (filtersEnabled == null || !filtersEnabled) {
            filtersEnabled = SpecialtyFilterStore.getInstance().isHasLawyer() && SpecialtyFilterStore.getInstance().isUseRegionSearch();
        }
        // Only the checkbox is set here; reset and onViewAttached call setFiltersEnabled
        // afterwards for the highlight.
        view.setOnlyMyInsuranceChecked(filtersEnabled);
    }

    private void loadOnlineOnly() {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        // With no value yet, the store's show-all flag supplies it.
        if (onlineOnly == null) {
            onlineOnly = SpecialtyFilterStore.getInstance().isShowAll();
        }
        // The same value sets the view's loading state and, through setOnlineOnly, its expanded
        // state.
        view.setLoading(onlineOnly);
        setOnlineOnly(onlineOnly);
    }

    private void loadShowPrice() {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        // With no value yet, the store's mental health flag supplies it.
        if (showPrice == null) {
            showPrice = SpecialtyFilterStore.getInstance().isHasMentalHealth();
        }
        view.setOnlyInstitutionProvidersChecked(showPrice);
        setShowPrice(showPrice);
    }

    public void setOnlineOnly(boolean onlineOnly) {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        this.onlineOnly = onlineOnly;
        view.setExpanded(onlineOnly);
    }

    public void setShowPrice(boolean showPrice) {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        this.showPrice = showPrice;
        view.setMultiSelect(showPrice);
    }

    public void setAllowAny(boolean allowAny) {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        this.allowAny = allowAny;
        view.setDirty(allowAny);
    }

    public void setFiltersEnabled(boolean filtersEnabled) {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        this.filtersEnabled = filtersEnabled;
        view.setHighlighted(filtersEnabled);
    }

    public void refreshSummaries() {
        loadSummaries();
    }

    public void onOpenFilters() {
        // Written before the view check, so the store's location flag is set even with no view
        // attached.
        SpecialtyFilterStore.getInstance().setHasLocation(Boolean.TRUE);
        FilterView view = getView();
        if (view == null) {
            return;
        }
        // With region search on, the insurance toggle is flipped directly; otherwise the reset
        // confirmation is shown.
        if (SpecialtyFilterStore.getInstance().isUseRegionSearch()) {
            view.toggleOnlyMyInsurance();
        } else {
            view.showResetConfirmation(true);
        }
    }

    /**
     * With no view attached, the query is kept and onViewAttached replays it later. With a view, the query
     * is passed on at once and the stored copy is cleared, so it is never applied twice.
     */
    public void setPendingQuery(String pendingQuery) {
        FilterView view = getView();
        if (view == null) {
            this.pendingQuery = pendingQuery;
            return;
        }
        this.pendingQuery = null;
        view.showLocation(pendingQuery);
    }

    @Override
    protected void onViewAttached() {
        // Replays a query kept while detached; with a view now attached, setPendingQuery passes it
        // on and clears it.
        if (!TextUtils.isEmpty(pendingQuery)) {
            setPendingQuery(pendingQuery);
        }
        // Read from the store only while unset; after reset sets "" it is kept across attaches.
        if (searchText == null) {
            searchText = TextUtil.emptyIfNull(SpecialtyFilterStore.getInstance().getSearchText());
        }
        // Metadata views and the search text come first, then the toggles, then the group
        // requests; setFiltersEnabled is last so the highlight follows the value
        // loadFiltersEnabled computed.
        loadMetaDataFilters();
        loadSearchText();
        loadFiltersEnabled();
        loadOnlineOnly();
        loadAllowAny();
        loadShowBadge();
        loadShowPrice();
        resetAndLoadFilters();
        setFiltersEnabled(filtersEnabled);
    }

    private void resetAndLoadFilters() {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        // All four selections are hidden before the requests, so each group reappears only through
        // its own result.
        view.hideTherapyStyleSelection();
        view.hideFaithSelection();
        view.hideGenderSelection();
        view.hideLanguageSelection();
        // All four requests use the same display id and run on their own; results arrive on the
        // main thread in any order.
        String displayId = SpecialtyFilterStore.getInstance().getLocationDisplayId();
        subscribeSpecialFilters(FilterRepository.getInstance().getLanguages(displayId), "LANGUAGE");
        subscribeSpecialFilters(FilterRepository.getInstance().getTherapyStyles(displayId), "THERAPY_STYLE");
        subscribeSpecialFilters(FilterRepository.getInstance().getFaiths(displayId), "FAITH");
        subscribeSpecialFilters(FilterRepository.getInstance().getGenders(displayId), "GENDER");
    }

    /**
     * Subscribes only while a view is attached, tracking the subscription in the inherited
     * disposables so it can be disposed with the presenter.
     */
    private <Resource extends SpecialFilterResponse> void subscribeSpecialFilters(Single<ArrayDocument<Resource>> filterSingle, final String type) {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        disposables.add(filterSingle
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(filterList -> onFilterLoaded(filterList, type), error -> onFilterLoadError(type)));
    }

    public void setFaithEnabled(boolean faithEnabled) {
        this.faithEnabled = faithEnabled;
    }

    public void setTherapyStyleEnabled(boolean therapyStyleEnabled) {
        this.therapyStyleEnabled = therapyStyleEnabled;
    }

    public void setGenderEnabled(boolean genderEnabled) {
        this.genderEnabled = genderEnabled;
    }

    public void onMetaDataSelected(MetaDataType metaDataType, String summary) {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        view.setMetaDataFilter(metaDataType, summary);
    }

    /**
     * Left empty; this presenter loads its state in onViewAttached instead.
     */
    @Override
    protected void loadData() {

    }

    public void refresh() {
        FilterView view = getView();
        if (view == null) {
            return;
        }
        view.showAddInsurance();
    }

    /**
     * Private so that instances come only through newInstance.
     */
    private SpecialFilterPresenter2() {
    }
}
