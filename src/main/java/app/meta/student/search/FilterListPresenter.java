/*
 * Shows and edits the selectable items of one MetaDataType, using the shared SpecialtyFilterStore
 * singleton. The items are read from the store when a view attaches and kept in filterables. Item
 * clicks update the store's selection at once, saveSelection writes every item marked selected
 * back as a set, and clearSelection clears that type in the store and unselects each held item
 * before redrawing.
 */
package app.meta.student.search;

import android.util.ArraySet;

import app.meta.student.domain.db.SpecialtyFilterStore;
import app.meta.student.domain.entity.Filterable;
import app.meta.student.domain.entity.MetaDataType;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.presenter.view.filter.FilterListView;

import app.mvp.MessageView;
import app.ui.list.ItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class FilterListPresenter extends BasePresenter<FilterListView>
        implements ItemClickListener<Filterable> {

    private MetaDataType metaDataType;
    /**
     * Items from the last load; saveSelection and clearSelection work on this list, so before a
     * view has attached they see an empty list.
     */
    private List<Filterable> filterables = new ArrayList<>();

    private FilterListPresenter(MetaDataType type) {
        this.metaDataType = type;
    }

    @Override
    protected void loadData() {
        // intentionally do nothing
    }

    private void loadFilterables(MetaDataType metaDataType) {
        FilterListView v = getView();
        if (v == null) {
            return;
        }

        SpecialtyFilterStore filterStore = SpecialtyFilterStore.getInstance();
        filterables = filterStore.getFilterables(metaDataType);
        v.showFilterables(filterables);
    }

    /**
     * Items whose isSelected is true form the saved set; with none selected, an empty set is
     * stored for the type.
     */
    public void saveSelection() {
        MessageView v = getView();
        if (v == null) {
            return;
        }

        Set<Filterable> filterableSet = new ArraySet<>();
        for (Filterable filterable : filterables) {
            if (filterable.isSelected()) {
                filterableSet.add(filterable);
            }
        }

        SpecialtyFilterStore filterStore = SpecialtyFilterStore.getInstance();
        filterStore.setFilterables(metaDataType, filterableSet);

        v.hideProgress();
    }

    public static FilterListPresenter create(MetaDataType type) {
        return new FilterListPresenter(type);
    }

    /**
     * The store is cleared first, then each held item is unselected so the redraw below shows
     * nothing checked.
     */
    public void clearSelection() {
        FilterListView v = getView();
        if (v == null) {
            return;
        }

        SpecialtyFilterStore filterStore = SpecialtyFilterStore.getInstance();
        filterStore.clearFilterablesOfType(metaDataType);
        for (Filterable filterable : filterables) {
            filterable.setSelected(false);
        }

        // Show an empty list, then the cleared items again
        v.showFilterables(null);
        v.showFilterables(filterables);
    }

    @Override
    protected void onViewAttached() {
        loadFilterables(metaDataType);
    }

    /**
     * Needs no attached view, as it only passes the clicked item to the store for this presenter's
     * type.
     */
    @Override
    public void onItemClick(Filterable item, int position) {
        SpecialtyFilterStore filterStore = SpecialtyFilterStore.getInstance();
        filterStore.updateFilterableSelection(metaDataType, item);
    }
}
