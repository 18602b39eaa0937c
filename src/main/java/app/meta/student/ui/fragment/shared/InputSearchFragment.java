package app.meta.student.ui.fragment.shared;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.adapter.SearchableAdapter;
import app.meta.student.contract.InsuranceCompanyRepository;
import app.meta.student.contract.SearchDataSource;
import app.meta.student.contract.UniversityRepository;
import app.meta.student.ui.picker.SearchPresenter;
import app.meta.student.ui.view.SearchView;
import app.meta.student.domain.entity.Searchable;
import app.meta.student.ui.customview.ClearableEditText;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;

import rx.binding.widget.c_2;
import app.ui.list.b_2;

import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

/**
 * Generic picker. The Parcelable SearchDataSource in the arguments decides what is searched and
 * how the screen is labelled. The chosen id goes back to the target fragment.
 */
public final class InputSearchFragment extends ListenerFragment<SearchPresenter> implements
        SearchView {

  @BindView(R.id.input_search_label_text) TextView textInputSearchLabel;
  @BindView(R.id.input_search_message_text) TextView textInputSearchMessage;
  @BindView(R.id.search_input_layout) TextInputLayout textInputLayout;
  @BindView(R.id.search_input_text) ClearableEditText inputText;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;

  SearchableAdapter resultAdapter;

  private String selectedValue;

  /**
   * Both factories build through here. The keys written here must match the reads in setupViews
   * and createPresenter, and selectedValue may be null.
   */
  private static InputSearchFragment createFragment(SearchDataSource searchDataSource,
      String selectedValue) {
    Bundle bundle = new Bundle();
    InputSearchFragment fragment = new InputSearchFragment();
    bundle.putParcelable("DATA_PROVIDER", searchDataSource);
    bundle.putString("KEY_SELECTED_VALUE", selectedValue);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Searches insurance companies with no value filled in.
   */
  public static InputSearchFragment newInstance() {
    SearchDataSource searchDataSource = InsuranceCompanyRepository.create();
    return createFragment(searchDataSource, null);
  }

  /**
   * Searches universities with the given value put into the input.
   */
  public static InputSearchFragment newInstanceWithValue(String selectedValue) {
    SearchDataSource searchDataSource = UniversityRepository.create();
    return createFragment(searchDataSource, selectedValue);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_input_search;
  }

  /**
   * The factories never store "TITLE_KEY", so fragments built through them get an empty title.
   */
  @Override protected String getTitle() {
    return getArguments() != null ? getArguments().getString("TITLE_KEY", "") : "";
  }

  @Override protected void bindInputs() {
    super.bindInputs();
    getPresenter().bindQueryInput(c_2.a(inputText));
  }

  @Override protected void setupViews() {
    super.setupViews();
    setListenerValue(R.drawable.ic_arrow_back);

    // The arguments are assumed non-null, which holds only for fragments built by the factories
    // above.
    SearchDataSource searchDataSource = (SearchDataSource) getArguments().get("DATA_PROVIDER");
    textInputLayout.setHint(getString(searchDataSource.getTitleRes()));
    // A resource id of 0 means there is no text, and the view is hidden rather than left empty.
    if (searchDataSource.getTitleTextRes() != 0) {
      textInputSearchLabel.setVisibility(View.VISIBLE);
      textInputSearchLabel.setText(searchDataSource.getTitleTextRes());
    } else {
      textInputSearchLabel.setVisibility(View.GONE);
    }

    if (searchDataSource.getMessageRes() != 0) {
      textInputSearchMessage.setVisibility(View.VISIBLE);
      textInputSearchMessage.setText(searchDataSource.getMessageRes());
    } else {
      textInputSearchMessage.setVisibility(View.GONE);
    }

    selectedValue = getArguments().getString("KEY_SELECTED_VALUE", null);
    if (selectedValue != null) {
      inputText.setText(selectedValue);
    }

    final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.m(new b_2(layoutManager, getPresenter()));
    resultAdapter = new SearchableAdapter(getPresenter());
    // The data source's layout type is passed to the adapter before it is attached.
    resultAdapter.setQuery(searchDataSource.getLayoutType());
    recyclerView.setAdapter(resultAdapter);
  }

  @Override public void showResults(List<Searchable> items) {
    resultAdapter.submitList(items);
  }

  @Override protected SearchPresenter createPresenter() {
    // Built from the same argument that setupViews reads, so the presenter and the labels come
    // from one data source.
    SearchDataSource searchDataSource = getArguments().getParcelable("DATA_PROVIDER");
    return SearchPresenter.newInstance(searchDataSource);
  }

  /**
   * Navigates back before delivering the result, which is the reverse of InputAddressFragment.
   * With no target fragment it only navigates back.
   */
  @Override public void showMessage(String selectedResultId) {
    Navigator.getInstance().popBackStack();
    Fragment targetFragment = getTargetFragment();
    if (targetFragment != null) {
      Intent data = new Intent();
      data.putExtra("SELECTED_RESULT_ID", selectedResultId);
      targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
    }
  }
}
