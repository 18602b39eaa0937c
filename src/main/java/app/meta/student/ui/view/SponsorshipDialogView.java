/*
 * Dialog contract for sponsorships: shows a list, an empty state or a failure message, hides
 * progress and dismisses.
 */
package app.meta.student.ui.view;

import app.meta.student.domain.entity.Sponsorship;
import app.meta.student.presenter.view.base.BaseView;

import java.util.List;

public interface SponsorshipDialogView extends BaseView {
    void dismiss();

    void hideProgress2();

    void showEmpty();

    void showFailure(String message);

    void showSponsorships(List<Sponsorship> list);
}
