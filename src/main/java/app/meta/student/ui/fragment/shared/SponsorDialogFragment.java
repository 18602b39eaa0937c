/*
 * Shows a non-cancelable dialog listing sponsorships through a SponsorAdapter that is given the
 * presenter, and can close itself after a delay. hideProgress2 starts a timer whose runnable calls
 * the presenter's onCloseClick, the same path the close button takes, and showEmpty cancels that
 * timer. Dismiss requests are ignored unless the fragment is resumed.
 */
package app.meta.student.ui.fragment.shared;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.adapter.SponsorAdapter;
import app.meta.student.ui.picker.SponsorshipDialogPresenter;
import app.meta.student.ui.view.SponsorshipDialogView;
import app.meta.student.domain.entity.Sponsorship;
import app.meta.student.ui.fragment.base.MvpFragment;

import butterknife.BindView;
import butterknife.OnClick;


import java.util.List;

public final class SponsorDialogFragment extends MvpFragment<SponsorshipDialogPresenter>
    implements SponsorshipDialogView {

  // view bound fields
  @BindView(R.id.list_sponsors) RecyclerView listSponsors;

  // class variables
  private SponsorAdapter adapter;

  // auto dismiss the dialog after the presenter's delay
  private Handler handler;
  /**
   * Routes the timeout through the presenter rather than dismissing directly, so timed and tapped
   * closes go the same way.
   */
  private final Runnable autoCloseRunnable = () -> {
    getPresenter().onCloseClick();
  };

  public static SponsorDialogFragment newInstance() {
    return new SponsorDialogFragment();
  }

  @Override
  public void showSponsorships(List<Sponsorship> sponsorships) {
    adapter.submitList(sponsorships);
  }

  @Override
  public void showEmpty() {
    // cancel the pending dialog closer
    if (handler != null) handler.removeCallbacks(autoCloseRunnable);
    // Null marks that no timer is pending; a later hideProgress2 creates a fresh Handler.
    handler = null;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_sponsor_dialog;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Back presses and outside taps cannot close the dialog, leaving the close button and the
    // timer as the ways out.
    setCancelable(false);
    setStyle(STYLE_NORMAL, 0);
  }

  @Override
  protected void applyTheme() {
    // DO Nothing
  }

  @Override
  protected void onViewReady() {
    super.onViewReady();

  }

  @Override
  protected void setupViews() {
    // create the adapter
    adapter = new SponsorAdapter(getPresenter());
    // apply adapter to recycler view
    listSponsors.setAdapter(adapter);
  }

  @Override
  protected SponsorshipDialogPresenter createPresenter() {
    return SponsorshipDialogPresenter.newInstance();
  }

  @Override
  public void dismiss() {
    // Calls made while the fragment is not resumed are dropped, not deferred.
    if (isResumed()) {
      super.dismiss();
    }
  }

  @Override
  public void showFailure(String contractMsg) {
    Navigator.getInstance().showMetaWeb(contractMsg);
  }

  @Override
  public void hideProgress2() {
    // preset a dialog closer for user
    handler = new Handler();
    // new Handler() uses the calling thread's looper, so the runnable runs there after
    // getAutoDismissDelay milliseconds.
    handler.postDelayed(autoCloseRunnable, getPresenter().getAutoDismissDelay());
  }

  @OnClick
  public void onCloseClicked() {
    getPresenter().onCloseClick();
  }

}
