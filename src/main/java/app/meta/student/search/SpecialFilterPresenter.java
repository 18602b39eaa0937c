/*
 * Loads and edits one family of special filter attributes, chosen by the parentFilter string:
 * language, therapy style, faith or gender. loadAttributes fetches that family for the store's
 * location display id through FilterRepository, converts each response to an attribute, marks it
 * selected when the store's matching set already contains it, and keeps only those displayed on
 * mobile. Clicks toggle selection in memory only; applySelection writes the selected attributes to
 * the store through a setter chosen by family, and saveSelectedAttributes clears the family's
 * store set and every attribute's selection. Any other parentFilter value makes these switches do
 * nothing.
 */
package app.meta.student.search;

import app.meta.student.repository.FilterRepository;
import app.meta.student.domain.db.SpecialtyFilterStore;
import app.meta.student.domain.entity.ParentFilter;
import app.meta.student.domain.entity.SpecialFilterAttribute;
import app.meta.student.net.response.EntityConvertible;
import app.meta.student.net.response.SpecialFilterResponse;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.presenter.view.filter.SpecialFilterView;

import androidx.collection.ArraySet;

import app.mvp.MessageView;
import app.ui.list.ItemClickListener;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import moe.banana.jsonapi2.ArrayDocument;
import moe.banana.jsonapi2.ResourceIdentifier;

public final class SpecialFilterPresenter extends BasePresenter<SpecialFilterView>
        implements ItemClickListener<SpecialFilterAttribute> {
    /**
     * Attributes the view shows; bindAttributes appends to this list, so a second load adds to the
     * earlier results rather than replacing them.
     */
    private List<SpecialFilterAttribute> attributes = new ArrayList<>();
    @ParentFilter
    private String parentFilter;
    /**
     * Makes onViewAttached show the empty state and parent only on the first attachment.
     */
    private boolean loaded;

    private SpecialFilterPresenter(@ParentFilter String type) {
        this.parentFilter = type;
    }

    @Override
    protected void loadData() {
        // Do nothing
    }

    /**
     * On a failed load, hides progress with the error and clears the loading state.
     */
    private void handleError(Throwable throwable) {
        hideProgressAndShowError(throwable);
        hideLoading();
    }

    /**
     * Generic so every family's response type and stored set can share one path. Loading is
     * switched on only when a view is attached; without one nothing is requested.
     */
    private <Filter extends SpecialFilterAttribute, Resource extends SpecialFilterResponse>
    void subscribeAttributes(Single<ArrayDocument<Resource>> single, Set<Filter> existing) {
        MessageView v = getView();
        if (v == null) {
            return;
        }

        v.setLoading(true);
        disposables.add(
                single
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                list -> bindAttributes(list, existing),
                                this::handleError));
    }

    public static SpecialFilterPresenter create(@ParentFilter String type) {
        return new SpecialFilterPresenter(type);
    }

    /**
     * Each resource is cast to EntityConvertible and its converted entity to
     * SpecialFilterAttribute, so a response type that is neither throws ClassCastException. The
     * selected flag comes from selected.contains, which relies on the attribute's equals and
     * hashCode, and attributes not displayed on mobile are dropped after it is set.
     */
    private <Filter extends SpecialFilterAttribute, Resource extends SpecialFilterResponse>
    void bindAttributes(
            ArrayDocument<Resource> attributeList, Set<Filter> selected) {
        SpecialFilterView v = getView();
        if (v == null) {
            return;
        }
        v.setLoading(false);
        for (Resource res : attributeList) {
            EntityConvertible attr = (EntityConvertible) res;
            SpecialFilterAttribute item = (SpecialFilterAttribute) attr.convertSelf();
            item.setSelected(selected.contains(item));
            if (item.isDisplayOnMobile()) {
                attributes.add(item);
            }
        }
        v.showSpecialFilters(attributes);
    }

    /**
     * Clears rather than saves: the family's store set is emptied, each attribute is unselected
     * and the list is redrawn. An unknown parentFilter skips the store clear but still unselects
     * everything, and a null one throws in the switch.
     */
    public void saveSelectedAttributes() {
        SpecialFilterView v = getView();
        if (v == null) {
            return;
        }
        switch (parentFilter) {
            case "LANGUAGE":
                SpecialtyFilterStore.getInstance().clearAppliedAttributes();
                break;
            case "THERAPY_STYLE":
                SpecialtyFilterStore.getInstance().clearDraftAttributes();
                break;
            case "FAITH":
                SpecialtyFilterStore.getInstance().clearSpecialFilters();
                break;
            case "GENDER":
                SpecialtyFilterStore.getInstance().clearSelectedAttributes();
                break;
        }
        for (SpecialFilterAttribute f : attributes) {
            f.setSelected(false);
        }

        v.showSpecialFilters(null);

        // Show the attributes again after clearing them
        v.showSpecialFilters(attributes);
    }

    /**
     * Only attributes marked selected are stored; with none selected an empty set is written, and
     * an unknown family writes nothing but still hides progress.
     */
    public void applySelection() {
        MessageView v = getView();
        if (v == null) {
            return;
        }
        Set<SpecialFilterAttribute> selectedAttributes = new ArraySet<>();
        for(SpecialFilterAttribute f : attributes) {
            if(f.isSelected()) {
                selectedAttributes.add(f);
            }
        }

        switch (parentFilter) {
            case "LANGUAGE":
                SpecialtyFilterStore.getInstance().setAppliedAttributes(selectedAttributes);
                break;
            case "THERAPY_STYLE":
                SpecialtyFilterStore.getInstance().replaceSelectedAttributes(selectedAttributes);
                break;
            case "FAITH":
                SpecialtyFilterStore.getInstance().setSelectedSpecialFilters(selectedAttributes);
                break;
            case "GENDER":
                SpecialtyFilterStore.getInstance().setSelectedAttributes(selectedAttributes);
                break;
        }

        v.hideProgress();
    }

    /**
     * The location display id is read from the store before the request; an unknown family
     * requests nothing and never switches loading on.
     */
    public void loadAttributes() {
        String displayId = SpecialtyFilterStore.getInstance().getLocationDisplayId();
        switch (parentFilter) {
            case "LANGUAGE":
                subscribeAttributes(
                        FilterRepository.getInstance().getLanguages(displayId),
                        SpecialtyFilterStore.getInstance().getAppliedAttributes());
                break;
            case "THERAPY_STYLE":
                subscribeAttributes(
                        FilterRepository.getInstance().getTherapyStyles(displayId),
                        SpecialtyFilterStore.getInstance().getDraftAttributes());
                break;
            case "FAITH":
                subscribeAttributes(
                        FilterRepository.getInstance().getFaiths(displayId),
                        SpecialtyFilterStore.getInstance().getSelectedSpecialFilters());
                break;
            case "GENDER":
                subscribeAttributes(
                        FilterRepository.getInstance().getGenders(displayId),
                        SpecialtyFilterStore.getInstance().getSelectedAttributes());
                break;
        }
    }

    /**
     * Changes only the in-memory flag; the store is untouched until applySelection.
     */
    @Override
    public void onItemClick(SpecialFilterAttribute item, int position) {
        SpecialFilterView v = getView();
        if (v == null) {
            return;
        }
        item.setSelected(!item.isSelected());
    }

    @Override
    protected void onViewAttached() {
        SpecialFilterView v = getView();
        if (v == null) {
            return;
        }
        if (!loaded) {
            v.showEmpty();
            v.showParent(parentFilter);
            loaded = true;
        }
    }
}
