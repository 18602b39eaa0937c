/*
 * Shows specialty toggles in the view. loadFilters subscribes to each toggle's state stream, and
 * on every emission the specialty for that toggle's key is looked up and passed to the view with
 * the emitted selected flag under a fixed category title. Lookups are cached in specialtyCache, so
 * the store is asked once per key that resolves, and keys with no specialty are dropped without
 * showing anything.
 */
package app.meta.student.search;

import app.meta.student.domain.db.SpecialtyFilterStore;
import app.meta.student.domain.entity.Specialty;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.presenter.view.filter.SpecialtyView;
import app.meta.student.ui.fragment.filter.FilterBasicFragment;

import androidx.collection.ArrayMap;

public final class SpecialtyFilterPresenter extends BasePresenter<SpecialtyView> {
    /**
     * Keyed by selector name; only found specialties are stored, so a key the store cannot resolve
     * is looked up again on every emission.
     */
    private ArrayMap<String, Specialty> specialtyCache;

    private SpecialtyFilterPresenter() {
        this.specialtyCache = new ArrayMap<>();
    }

    public static SpecialtyFilterPresenter create() {
        return new SpecialtyFilterPresenter();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onViewAttached() {
    }

    public void clearChecks() {
        SpecialtyView v = getView();
        if (v == null) {
            return;
        }
        v.showEmpty();
    }

    public void clearSelection() {
        SpecialtyView v = getView();
        if (v == null) {
            return;
        }
        v.clearSelection();
    }

    /**
     * The cache is filled before the view check, so a lookup done while detached is still reused
     * later.
     */
    private void showSpecialtyItem(String selectorName, boolean isSelected) {
        Specialty s = specialtyCache.get(selectorName);
        if (s == null) {
            s = SpecialtyFilterStore.getInstance().findSpecialtyBySelector(selectorName);
            if (s == null) {
                return;
            }
            specialtyCache.put(selectorName, s);
        }

        SpecialtyView v = getView();
        if (v == null) {
            return;
        }
        v.showSpecialty(s, getCategoryTitle(selectorName), isSelected);
    }

    /**
     * Each call adds one subscription per toggle; calling it again subscribes to the same streams
     * a second time.
     */
    public void loadFilters(FilterBasicFragment.FilterToggle... toggles) {
        for (FilterBasicFragment.FilterToggle item : toggles) {
            disposables.add(item.getState().subscribe(item2 -> showSpecialtyItem(item.getKey(), item2)));
        }
    }

    private String getCategoryTitle(String selectorName) {
        // Every specialty is shown under the mental health category
        return "Mental Health";
    }
}
