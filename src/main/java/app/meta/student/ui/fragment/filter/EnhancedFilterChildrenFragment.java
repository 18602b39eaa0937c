/*
 * Shows a list of filterable items for one metadata type and lets the user clear or save the
 * selection. newInstance stores the type and title in the arguments. createPresenter reads the
 * type back to build a FilterListPresenter, and setupViews hands that presenter to the adapter so
 * the rows report to it. The presenter pushes items through showFilterables, and hideProgress pops
 * this screen off the back stack.
 */
package app.meta.student.ui.fragment.filter;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.domain.entity.Filterable;
import app.meta.student.domain.entity.MetaDataType;
import app.meta.student.core.Navigator;
import app.meta.student.adapter.FilterableAdapter;
import app.meta.student.search.FilterListPresenter;
import app.meta.student.presenter.view.filter.FilterListView;
import app.meta.student.ui.fragment.base.KeyboardFragment;

import butterknife.BindView;
import butterknife.OnClick;


import java.util.List;

public class EnhancedFilterChildrenFragment extends KeyboardFragment<FilterListPresenter> implements FilterListView {

  @BindView(R.id.list_children)
  RecyclerView recyclerView;

  private FilterableAdapter adapter;

  /**
   * Both argument keys written here are read back by getTitle and createPresenter, so the strings
   * must match in all three places.
   */
  public static EnhancedFilterChildrenFragment newInstance(MetaDataType metaDataType, String title) {

    Bundle bundle = new Bundle();

    EnhancedFilterChildrenFragment fragment = new EnhancedFilterChildrenFragment();

    bundle.putParcelable("META_DATA_TYPE", metaDataType);
    bundle.putString("TITLE_KEY", title);

    fragment.setArguments(bundle);

    return fragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_filter_children;
  }

  @Override public void showFilterables(List<Filterable> filterables) {
    adapter.submitList(filterables);
  }

  @Override protected String getTitle() {
    // If there are no arguments, or no title was stored, the title is null.
    if (getArguments() != null) {
      return getArguments().getString("TITLE_KEY", null);
    }
    return null;
  }

  @Override protected void setupViews() {
    super.setupViews();
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(true);
    // The adapter gets the presenter so row actions go straight to it. showFilterables uses this
    // adapter, so it must not run before setupViews.
    adapter = new FilterableAdapter(getPresenter());
    recyclerView.setAdapter(adapter);
  }

  @Override public void hideProgress() {
    // This pops the back stack rather than hiding an indicator, so any call here leaves this
    // screen.
    Navigator.getInstance().popBackStack();
  }

  /**
   * getArguments is not null-checked, so the fragment must be created through newInstance.
   */
  @Override protected FilterListPresenter createPresenter() {
    return FilterListPresenter.create((MetaDataType) (getArguments().getParcelable(
        "META_DATA_TYPE")));
  }

  @OnClick(R.id.filter_clear_button) void onClearFiltersSelect() {
    getPresenter().clearSelection();
  }

  @OnClick(R.id.filter_select) void onFiltersSelect() {
    getPresenter().saveSelection();
  }
}
