/*
 * Shows sponsorships from the shared SponsorshipDao when a view attaches and opens a sponsor's
 * page on item click. startListening and stopListening only register or unregister the view's
 * receiver. loadSponsorships is public, and each call starts another load whose result replaces
 * the shown list.
 */
package app.meta.student.ui.picker;

import app.meta.student.domain.dao.SponsorshipDao;
import app.meta.student.domain.entity.Sponsorship;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.view.SponsorshipListView;

import app.ui.list.ItemClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public final class SponsorshipListPresenter extends BasePresenter<SponsorshipListView>
        implements ItemClickListener<Sponsorship> {

    private void showSponsorships(List<Sponsorship> sponsorships) {
        SponsorshipListView view = getView();

        if (view == null) {
            return;
        }

        view.showSponsorshipList(sponsorships);
    }

    @Override
    protected void loadData() {

    }

    public static SponsorshipListPresenter newInstance() {
        return new SponsorshipListPresenter();
    }

    @Override
    protected void onViewAttached() {
        SponsorshipListView view = getView();

        if (view == null) {
            return;
        }

        loadSponsorships();
    }

    /**
     * Stops listening for sponsorship changes while the screen is paused; startListening listens
     * again.
     */
    public void stopListening() {
        SponsorshipListView view = getView();

        if (view == null) {
            return;
        }

        view.unregisterSponsorshipReceiver();
    }

    /**
     * Counterpart of stopListening; nothing happens without an attached view.
     */
    public void startListening() {
        SponsorshipListView view = getView();

        if (view == null) {
            return;
        }

        view.registerSponsorshipReceiver();
    }

    /**
     * Each call adds a new subscription to disposables. Results arrive on the main thread, and on
     * failure the error is only logged, leaving the current list as it is.
     */
    public void loadSponsorships() {
        disposables.add(SponsorshipDao.getInstance().getSponsorships()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSponsorships, this::logError));
    }

    @Override
    public void onItemClick(Sponsorship item, int position) {
        SponsorshipListView view = getView();

        if (view == null) {
            return;
        }

        // Hands the sponsor's URL to the view to open.
        view.openSponsorPage(item.getUrl());
    }

    private SponsorshipListPresenter() {
    }
}
