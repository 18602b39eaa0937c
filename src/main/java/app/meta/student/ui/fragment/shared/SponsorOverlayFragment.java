package app.meta.student.ui.fragment.shared;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.DisplayMetrics;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.adapter.SponsorOverlayAdapter;
import app.meta.student.ui.picker.SponsorshipListPresenter;
import app.meta.student.ui.view.SponsorshipListView;
import app.meta.student.domain.entity.Sponsorship;
import app.meta.student.ui.fragment.base.KeyboardFragment;

import butterknife.BindView;


import java.util.List;

public final class SponsorOverlayFragment extends KeyboardFragment<SponsorshipListPresenter>
    implements SponsorshipListView {

  // view bound fields
  @BindView(R.id.list_sponsors) RecyclerView listSponsors;

  // class variables
  private SponsorOverlayAdapter adapter;

  // sponsorship changes receiver and filters
  private BroadcastReceiver sponsorshipReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      // do nothing if there is no presenter
      if (getPresenter() == null) {
        return;
      }

      // reload the sponsorships
      getPresenter().loadSponsorships();
    }
  };
  /**
   * Only this exact action reaches the receiver. Registration goes through LocalBroadcastManager,
   * so broadcasts from outside the app never arrive.
   */
  private IntentFilter sponsorshipFilter = new IntentFilter("sponsorship.changed");

  /**
   * LocalBroadcastManager ignores an unregister for a receiver that isn't registered. It also
   * removes every registration of it at once.
   */
  @Override
  public void unregisterSponsorshipReceiver() {
    // stop listening for sponsorship changes
    LocalBroadcastManager.getInstance(MetaApp.getInstance())
        .unregisterReceiver(sponsorshipReceiver);
  }

  @Override
  public void showSponsorshipList(List<Sponsorship> sponsorshipList) {
    adapter.submitList(sponsorshipList);
  }

  /**
   * Each call adds another registration, so keep it paired with unregisterSponsorshipReceiver;
   * otherwise one broadcast reloads the list more than once.
   */
  @Override
  public void registerSponsorshipReceiver() {
    // listen for sponsorship changes
    LocalBroadcastManager.getInstance(MetaApp.getInstance())
        .registerReceiver(sponsorshipReceiver, sponsorshipFilter);
  }

  @Override
  protected void bindInputs() {
    super.bindInputs();

  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_sponsor_overlay;
  }

  @Override
  protected String getTitle() {
    return null;
  }

  @Override
  protected void setupViews() {
    // get the screen width
    DisplayMetrics metrics = new DisplayMetrics();
    // getActivity() must be non-null here. The display width is used instead of the list's own
    // width, so it is valid before layout.
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // calculate effective screen value minus paddings
    int screenWidth = metrics.widthPixels - listSponsors.getPaddingStart() - listSponsors.getPaddingEnd();
    // create the adapter
    adapter = new SponsorOverlayAdapter(screenWidth, getPresenter());
    // apply adapter to recycler view
    listSponsors.setAdapter(adapter);
  }

  @Override
  public void openSponsorPage(String url) {
    Navigator.getInstance().showMetaWeb(url);
  }

  @Override
  protected SponsorshipListPresenter createPresenter() {
    return SponsorshipListPresenter.newInstance();
  }

  @Override
  public void onPause() {
    // The presenter is told before the fragment's own pause handling runs.
    getPresenter().stopListening();
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
    // On resume, the presenter is told only after super.onResume().
    getPresenter().startListening();
  }

}
