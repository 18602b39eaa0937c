/*
 * Full-screen notice that the user's region is not supported, driven by a MessageDialogPresenter
 * built from the FIRST_NAME and REGION_NAME arguments. The presenter fills the two texts through
 * showTitle and showBody. The next button's handler calls onDismissClick, and dismiss pops the
 * back stack.
 */
package app.meta.student.ui.fragment.shared;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.ui.picker.MessageDialogPresenter;
import app.meta.student.ui.view.MessageDialogView;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;
import butterknife.OnClick;

public final class RegionNotSupportedFragment extends ListenerFragment<MessageDialogPresenter> implements
        MessageDialogView {

  @BindView(R.id.region_name_text) TextView nameText;
  @BindView(R.id.region_body_text) TextView bodyText;

  public static RegionNotSupportedFragment newInstance(String firstName, String regionName) {
    Bundle bundle = new Bundle();
    RegionNotSupportedFragment fragment = new RegionNotSupportedFragment();
    bundle.putString("FIRST_NAME", firstName);
    bundle.putString("REGION_NAME", regionName);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_region_not_supported;
  }

  @Override public void showTitle(String firstName) {
    // Formats region_name with the first name, reading the string through the MetaApp instance
    // rather than the fragment.
    nameText.setText(MetaApp.getInstance().getString(R.string.region_name, firstName));
  }

  @Override protected void setupViews() {
    super.setupViews();
    setListenerValue(0);
  }

  @Override protected void setupToolbar() {
    super.setupToolbar();
    // The bar is flat and its title hidden (shouldShowOnCreate), so the null title is never displayed.
    setListenerFlag(false);
  }

  @Override public void dismiss() {
    Navigator.getInstance().popBackStack();
  }

  @Override protected MessageDialogPresenter createPresenter() {
    // The arguments are read without a check, so this needs an instance made by newInstance;
    // either value may still be null.
    return MessageDialogPresenter.newInstance(getArguments().getString("FIRST_NAME"), getArguments().getString("REGION_NAME"));
  }

  @Override protected String getTitle() {
    return null;
  }

  @Override public boolean shouldShowOnCreate() {
    return false;
  }

  @OnClick public void onNextButtonClicked() {
    getPresenter().onDismissClick();
  }

  @Override public void showBody(String regionName) {
    // TextUtils.isEmpty treats null and "" alike, so either case falls back to region_default
    // inside region_not_found; any other region name is inserted as given.
    bodyText.setText(MetaApp.getInstance().getString(R.string.region_not_found, TextUtils.isEmpty(regionName) ? getString(R.string.region_default) : regionName));
  }
}
