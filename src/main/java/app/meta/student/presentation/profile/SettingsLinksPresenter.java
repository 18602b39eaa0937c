/*
 * Turns each settings-link tap into one analytics event followed by one view action. When no view
 * is attached, both are skipped: nothing is logged and nothing is shown. The analytics call always
 * comes before the view call, so an event is recorded even when the view action then moves to
 * another screen.
 */
package app.meta.student.presentation.profile;

import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.charge.SessionActionView;
import app.meta.student.util.Analytics;

public final class SettingsLinksPresenter extends BasePresenter<SessionActionView> {

    public static SettingsLinksPresenter create() {
        SettingsLinksPresenter presenter = new SettingsLinksPresenter();
        return presenter;
    }

    @Override
    protected void onViewAttached() {
        // no op
    }

    @Override
    protected void loadData() {

    }

    /**
     * The event logged is the one named in the call below, regardless of the handler's name; keep
     * the two in step when changing either.
     */
    public void onSupportClicked() {
        SessionActionView view = getView();
        if (view == null) return;
        Analytics.logPaymentHistoryVisited();
        view.confirmSessionAction();
    }


    public void onTermsClicked() {
        SessionActionView view = getView();
        if (view == null) return;
        Analytics.logContactSettingVisited();
        view.retrySessionAction();
    }

    public void onPrivacyClicked() {
        SessionActionView view = getView();
        if (view == null) return;
        Analytics.logMyDocsVisited();
        view.cancelSessionAction();
    }

    public void onProfileClicked() {
        SessionActionView view = getView();
        if (view == null) return;
        Analytics.logMyProfileVisited();
        view.performSessionAction();
    }

    public void onContactClicked() {
        SessionActionView view = getView();
        if (view == null) return;
        Analytics.logGovtIdVisited();
        view.hideSessionAction();
    }

    public void onRateClicked() {
        SessionActionView view = getView();
        if (view == null) return;
        Analytics.logInsuranceSettingVisited();
        view.showSessionAction();
    }

    public void onShareClicked() {
        SessionActionView view = getView();
        if (view == null) return;
        Analytics.logManageAccVisited();
        view.enableSessionAction();
    }

    /**
     * Only logs an event and hands off to the view; no session state is touched here.
     */
    public void onLogoutClicked() {
        SessionActionView view = getView();
        if (view == null) return;
        Analytics.logPaymentSettingVisited();
        view.undoSessionAction();
    }

    public void onHelpClicked() {
        SessionActionView view = getView();
        if (view == null) return;
        Analytics.logSessionPlanVisited();
        view.disableSessionAction();
    }





    private SettingsLinksPresenter() {
    }
}
