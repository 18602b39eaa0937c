/*
 * Runs the location and specialty filter screen: a generic filter panel sits in one child
 * container, and a specialty panel can be swapped into a second one. A PlacePresenter, built over
 * Places autocomplete and a Geocoder resolver, holds the choices. Panel events arrive through
 * BasicFilterParentListener and FilterListener and go on to the presenter or to Navigator. The
 * presenter answers through FilterScreenView callbacks, which become panel updates, panel swaps or
 * leaving the screen. showParent must come before showTitle for a category other than the default
 * to pick the panel.
 */
package app.meta.student.ui.fragment.filter;

import android.location.Geocoder;

import androidx.fragment.app.Fragment;

import app.meta.student.R;
import app.meta.student.contract.AdvancedFilterListener;
import app.meta.student.contract.BasicFilterParentListener;
import app.meta.student.contract.FilterListener;
import app.meta.student.contract.FilterSelectionListener;
import app.meta.student.contract.StudentInfoCache;
import app.meta.student.core.Navigator;
import app.meta.student.domain.entity.MetaDataType;
import app.meta.student.domain.entity.ParentFilter;
import app.meta.student.domain.entity.Specialty;
import app.meta.student.domain.places.GeocoderAddressResolver;
import app.meta.student.domain.places.PlacesAutocompleteSearch;
import app.meta.student.presenter.view.filter.FilterScreenView;
import app.meta.student.repository.StudentRepository;
import app.meta.student.search.PlacePresenter;
import app.meta.student.ui.fragment.base.LocationFragment;

import com.google.android.libraries.places.api.Places;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

/**
 * Location and specialty step of the provider search. Hosts the generic filter panel and, for a
 * specialty category, the basic (mental health) or advanced (lawyer) panel, shown when filters are
 * set or the Specialties tab is tapped; the panels report to this fragment, which hands the choices
 * to PlacePresenter.
 */
public final class RootFilterFragment extends LocationFragment<PlacePresenter>
        implements FilterScreenView, BasicFilterParentListener, FilterListener {

    /**
     * The category PlacePresenter last asked for; picks the specialty panel.
     */
    private String specialtyCategory = "Mental Health";

    public static RootFilterFragment newInstance() {
        return new RootFilterFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_root_filter;
    }

    @Override
    protected PlacePresenter createPresenter() {
        // requireContext() throws if the fragment is detached, while the Geocoder gets
        // getContext() directly, so this relies on being called while attached.
        return PlacePresenter.newInstance(
                new PlacesAutocompleteSearch(Places.createClient(requireContext())),
                new GeocoderAddressResolver(new Geocoder(getContext(), Locale.getDefault())));
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // The child fragment manager restores its fragments after recreation, so the generic panel
        // is added only when the container is empty; otherwise a second copy would stack up.
        // commitNow makes it findable by genericPanel() right away.
        if (getChildFragmentManager().findFragmentById(R.id.filter_panel_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.filter_panel_container, new FilterGenericFragment())
                    .commitNow();
        }
        getView().findViewById(R.id.filter_apply_button).setOnClickListener(button -> onApplyClicked());
        getView().findViewById(R.id.filter_specialty_tab).setOnClickListener(tab -> getPresenter().onTabChanged());
    }

    /**
     * Tapping apply first lets the generic panel, found by type among all child fragments, refresh
     * itself, then asks the presenter to fetch the place. A missing generic panel only skips the
     * refresh.
     */
    void onApplyClicked() {
        for (Fragment child : getChildFragmentManager().getFragments()) {
            // Only the generic panel's refresh belongs to applying; the specialty panels' refresh
            // clears their checks (a reset), which would drop the specialties just chosen.
            if (child instanceof FilterGenericFragment) {
                ((FilterSelectionListener) child).onRefresh();
            }
        }
        getPresenter().fetchPlace();
    }

    private FilterGenericFragment genericPanel() {
        Fragment panel = getChildFragmentManager().findFragmentById(R.id.filter_panel_container);
        // Yields null when the container is empty or holds another fragment type, so every caller
        // checks for null before using the panel.
        return panel instanceof FilterGenericFragment ? (FilterGenericFragment) panel : null;
    }

    /**
     * replace keeps at most one specialty panel in its container. commitNow attaches the new panel
     * before the caller goes on, which showAdvancedPanel needs before it sends the category.
     */
    private void showSpecialtyPanel(Fragment panel) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.filter_specialty_container, panel)
                .commitNow();
    }

    // FilterScreenView, driven by PlacePresenter

    /**
     * The step is done (settings saved, even after an error), so the provider list shows again;
     * the student info is published anew so the provider home checks the new filters.
     */
    @Override
    public void hideProgress() {
        // The screen is popped before the fetch. The fetch runs on the io scheduler and publishes
        // on the main thread, and a failure is only printed, so the cache keeps its old value.
        super.hideProgress();
        Navigator.getInstance().popBackStack();
        StudentRepository.create().getCurrentStudentInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StudentInfoCache.getInstance()::publish, Throwable::printStackTrace);
    }

    /**
     * Current location was chosen: start locating.
     */
    @Override
    public void showLoading() {
        // The presenter uses this callback as its signal that locating should begin, so it is
        // passed straight back.
        getPresenter().startLocating();
    }

    /**
     * The place was cleared: the current-location switch goes off.
     */
    @Override
    public void showEmpty() {
        FilterGenericFragment panel = genericPanel();
        if (panel != null) {
            panel.setCurrentLocationChecked(false);
        }
    }

    /**
     * The location changed: the panel's summaries are rebuilt for it.
     */
    @Override
    public void showFooter() {
        FilterGenericFragment panel = genericPanel();
        if (panel != null) {
            panel.onPickAddress();
        }
    }

    /**
     * Default view: only the generic panel, no specialty panel.
     */
    @Override
    public void showFirst() {
        Fragment specialty = getChildFragmentManager().findFragmentById(R.id.filter_specialty_container);
        if (specialty != null) {
            getChildFragmentManager().beginTransaction().remove(specialty).commitNow();
        }
    }

    @Override
    public void showSecond(String name, String regionName) {
        // A null region falls back to the default region string in the greeting, e.g. name "Ana"
        // with a null region shows the greeting with region_default.
        showMessage(getString(R.string.filter_greeting, name,
                regionName == null ? getString(R.string.region_default) : regionName));
    }

    @Override
    public void showName(String locationText) {
        FilterGenericFragment panel = genericPanel();
        if (panel != null) {
            panel.showLocation(locationText);
        }
    }

    @Override
    public void showParent(String category) {
        // Only stored; nothing is shown until showTitle reads it.
        specialtyCategory = category;
    }

    /**
     * Shows the specialty panel of the selected category: the basic one for mental health, the
     * advanced one (listing the category's specialties) otherwise.
     */
    @Override
    public void showTitle() {
        // An exact, case-sensitive match against the field's initial value, so showTitle before
        // any showParent shows the basic panel. A category such as "Lawyer" falls to the advanced
        // panel.
        if ("Mental Health".equals(specialtyCategory)) {
            showSpecialtyPanel(FilterBasicFragment.newInstance());
        } else {
            showAdvancedPanel();
        }
    }

    /**
     * Each call builds a fresh panel, then sends it the current category through onTextChanged
     * once showSpecialtyPanel has attached it. For "Lawyer" the panel is told "Lawyer" and lists
     * that category's specialties.
     */
    private void showAdvancedPanel() {
        FilterAdvancedFragment panel = FilterAdvancedFragment.newInstance();
        showSpecialtyPanel(panel);
        ((AdvancedFilterListener) panel).onTextChanged(specialtyCategory);
    }

    /**
     * Clears the specialty panel's selections before another category is shown.
     */
    @Override
    public void showCount() {
        // An empty container or an unknown panel type leaves everything unchanged. Each known
        // panel type clears its selections through its own method.
        Fragment specialty = getChildFragmentManager().findFragmentById(R.id.filter_specialty_container);
        if (specialty instanceof FilterBasicFragment) {
            ((FilterBasicFragment) specialty).showEmpty();
        } else if (specialty instanceof FilterAdvancedFragment) {
            ((FilterAdvancedFragment) specialty).showDone();
        }
    }

    // BasicFilterParentListener, from the panels

    @Override
    public void onParentFilterChanged(@ParentFilter String parentId) {
        // Opens the child filters of the chosen parent id through Navigator; nothing is stored
        // here.
        Navigator.getInstance().showFilterChildren(parentId);
    }

    @Override
    public void onFilterSelected(MetaDataType type, String title) {
        // Opens the detailed child filter list for the given metadata type, titled with the
        // panel's label.
        Navigator.getInstance().showEnhancedFilterChildren(type, title);
    }

    /**
     * The basic panel's "Advanced filter" link: the advanced panel in its place lists every
     * specialty of the same category, in groups; specialties chosen so far stay checked.
     */
    @Override
    public void onClearFilters() {
        showAdvancedPanel();
    }

    // FilterListener, from the panels

    @Override
    public void onSpecialtySelected(Specialty specialty, String parent, boolean selected) {
        // Each toggle is forwarded on its own; the presenter, not this fragment, keeps the running
        // selection.
        getPresenter().onSpecialtySelected(specialty, parent, selected);
    }

    /**
     * The panel's location switch; the store keeps it as the "show all" flag.
     */
    @Override
    public void onExpandedChanged(boolean expanded) {
        getPresenter().setShareAge(expanded);
    }

    /**
     * Only institution-program providers.
     */
    @Override
    public void onSelectedChanged(boolean selected) {
        getPresenter().setShareNudges(selected);
    }

    /**
     * Online providers only.
     */
    @Override
    public void onCheckedChanged(boolean isChecked) {
        getPresenter().setSharePlace(isChecked);
    }

    /**
     * Use current location.
     */
    @Override
    public void onPrimaryChanged(boolean isPrimary) {
        getPresenter().setUseCurrentLocation(isPrimary);
    }

    /**
     * Only my insurance.
     */
    @Override
    public void onActiveChanged(boolean active) {
        getPresenter().setShareProfile(active);
    }

    @Override
    public void onQueryChanged(String query) {
        // The typed region text goes to the presenter unchanged, including an empty string.
        getPresenter().setRegionQuery(query);
    }
}
