package app.meta.student.ui.view;

import app.meta.student.domain.entity.Sponsorship;
import app.meta.student.presenter.view.base.BaseView;

import java.util.List;

/**
 * List screen for sponsorships, with progress and error states.
 */
public interface SponsorshipListView extends BaseView {
    void hideSponsorships();

    void showErrorMessage(String message);

    void showProgress();

    void showSponsorshipList(List<Sponsorship> list);
}
