/*
 * Presents a dialog of sponsorships. Attaching starts an asynchronous load from the shared
 * SponsorshipDao, and showSponsorships renders the list when it arrives. Closing or picking an
 * item clears the list and dismisses the dialog; a pick also passes the item's URL to showFailure.
 * getAutoDismissDelay exposes a fixed delay for callers.
 */
package app.meta.student.ui.picker;

import app.meta.student.domain.dao.SponsorshipDao;
import app.meta.student.domain.entity.Sponsorship;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.view.SponsorshipDialogView;

import app.ui.list.ItemClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public final class SponsorshipDialogPresenter extends BasePresenter<SponsorshipDialogView>
        implements ItemClickListener<Sponsorship> {

    private void showSponsorships(List<Sponsorship> sponsorships) {
        SponsorshipDialogView view = getView();

        if (view == null) {
            return;
        }

        view.showSponsorships(sponsorships);
    }

    // Load failures fall back to an empty list
    private void loadSponsorships() {
        // subscribeOn moves the DAO subscription onto the io scheduler, while observeOn ahead of
        // doOnNext keeps showSponsorships on the main thread. Because onErrorReturn swallows
        // errors, the bare subscribe() never receives one.
        disposables.add(SponsorshipDao.getInstance().getSponsorships()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::showSponsorships)
                .onErrorReturn(throwable -> new ArrayList<>())
                .subscribeOn(Schedulers.io())
                .subscribe());
    }

    public static SponsorshipDialogPresenter newInstance() {
        return new SponsorshipDialogPresenter();
    }

    @Override
    protected void loadData() {
        SponsorshipDialogView view = getView();

        if (view == null) {
            return;
        }

        view.showEmpty();
    }

    @Override
    protected void onViewAttached() {
        SponsorshipDialogView view = getView();

        if (view == null) {
            return;
        }

        // The load is asynchronous, so the empty state and hidden progress are set before any
        // results arrive.
        loadSponsorships();
        view.showEmpty();
        view.hideProgress2();
    }

    public void onCloseClick() {
        SponsorshipDialogView view = getView();

        if (view == null) {
            return;
        }

        view.showEmpty();
        view.dismiss();
    }

    public long getAutoDismissDelay() {
        // 3000 ms, that is three seconds.
        return 3000L;
    }

    @Override
    public void onItemClick(Sponsorship item, int position) {
        SponsorshipDialogView view = getView();

        if (view == null) {
            return;
        }

        view.showEmpty();
        view.dismiss();
        // The URL is handed to the view after dismissal.
        view.showFailure(item.getUrl());
    }

    private SponsorshipDialogPresenter() {
    }
}
