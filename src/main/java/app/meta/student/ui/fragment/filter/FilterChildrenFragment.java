/*
 * Lists the attributes of one special filter type and lets the user act on the selection.
 * newInstance stores the type in the arguments. createPresenter copies it into filterType and
 * builds the presenter for that type, and getTitle maps the same value to a string resource. The
 * presenter drives the list: showEmpty installs a fresh adapter bound to the presenter,
 * showSpecialFilters submits rows to that adapter, and hideProgress leaves the screen.
 */
package app.meta.student.ui.fragment.filter;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.domain.entity.ParentFilter;
import app.meta.student.domain.entity.SpecialFilterAttribute;
import app.meta.student.core.Navigator;
import app.meta.student.adapter.SpecialFilterAttributeAdapter;
import app.meta.student.search.SpecialFilterPresenter;
import app.meta.student.presenter.view.filter.SpecialFilterView;
import app.meta.student.ui.fragment.base.KeyboardFragment;

import butterknife.BindView;
import butterknife.OnClick;


import java.util.List;

public final class FilterChildrenFragment extends KeyboardFragment<SpecialFilterPresenter>
        implements SpecialFilterView {

    @BindView(R.id.list_children)
    RecyclerView listChildren;

    /**
     * Starts as LANGUAGE and is replaced only in createPresenter, so until then the title is the
     * language title.
     */
    @ParentFilter
    String filterType = "LANGUAGE";

    private SpecialFilterAttributeAdapter adapter;

    public static FilterChildrenFragment newInstance(@ParentFilter String filterType) {
        FilterChildrenFragment fragment = new FilterChildrenFragment();
        Bundle args = new Bundle();
        args.putString("filter_type", filterType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showParent(@ParentFilter String filterType) {
        // The parent type passed in is not used. The presenter loads attributes for the type it
        // was created with.
        getPresenter().loadAttributes();
    }

    @Override
    public void showEmpty() {
        // Replaces any earlier adapter. showSpecialFilters needs this to have run, because adapter
        // is otherwise unset.
        adapter = new SpecialFilterAttributeAdapter(getPresenter());
        listChildren.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_children;
    }

    @Override
    protected String getTitle() {
        switch (filterType) {
            case "LANGUAGE":
                return getString(R.string.language);
            case "FAITH":
                return getString(R.string.faiths);
            case "GENDER":
                return getString(R.string.gender);
            case "THERAPY_STYLE":
                return getString(R.string.therapy_style);
            // Any value outside the four known types gives an empty title.
            default:
                return "";
        }
    }

    @Override
    public void hideProgress() {
        // Runs the base behaviour first, then pops this screen off the back stack.
        super.hideProgress();
        Navigator.getInstance().popBackStack();
    }

    @Override
    protected SpecialFilterPresenter createPresenter() {
        if (null != getArguments()) {
            //noinspection ResourceType
            filterType = getArguments().getString("filter_type");
        }
        return SpecialFilterPresenter.create(filterType);
    }

    @OnClick(R.id.filter_clear_button)
    public void onClearFiltersSelect() {
        getPresenter().saveSelectedAttributes();
    }

    @OnClick(R.id.filter_select)
    public void onFiltersSelect() {
        getPresenter().applySelection();
    }

    @Override
    public void showSpecialFilters(List<SpecialFilterAttribute> attributes) {
        adapter.submitList(attributes);
    }
}
