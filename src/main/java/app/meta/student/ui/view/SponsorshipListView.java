package app.meta.student.ui.view;

import app.meta.student.domain.entity.Sponsorship;
import app.meta.student.presenter.view.base.BaseView;

import java.util.List;

/**
 * The sponsor overlay: its list, the page a sponsor opens, and the receiver of sponsorship changes.
 */
public interface SponsorshipListView extends BaseView {
    void registerSponsorshipReceiver();

    void openSponsorPage(String url);

    void unregisterSponsorshipReceiver();

    void showSponsorshipList(List<Sponsorship> list);
}
