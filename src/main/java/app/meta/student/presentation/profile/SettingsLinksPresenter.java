package app.meta.student.presentation.profile;

import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.presentation.view.profile.SettingsLinksView;
import app.meta.student.util.Analytics;

/**
 * Each handler logs its own analytics event and then navigates. The handler names do not match
 * their destinations, so go by the calls made.
 */
public final class SettingsLinksPresenter extends BasePresenter<SettingsLinksView> {

    public static SettingsLinksPresenter create() {
        SettingsLinksPresenter presenter = new SettingsLinksPresenter();
        return presenter;
    }

    /**
     * Nothing loads on attach; all work happens on clicks.
     */
    @Override
    protected void onViewAttached() {
        // no op
    }

    @Override
    protected void loadData() {

    }

    public void onSupportClicked() {
        SettingsLinksView view = getView();
        if (view == null) return;
        Analytics.logPaymentHistoryVisited();
        view.openPaymentHistory();
    }


    public void onTermsClicked() {
        SettingsLinksView view = getView();
        if (view == null) return;
        Analytics.logContactSettingVisited();
        view.openContactSettings();
    }

    public void onPrivacyClicked() {
        SettingsLinksView view = getView();
        if (view == null) return;
        Analytics.logMyDocsVisited();
        view.openMyDocuments();
    }

    public void onProfileClicked() {
        SettingsLinksView view = getView();
        if (view == null) return;
        Analytics.logMyProfileVisited();
        view.openMyProfile();
    }

    public void onContactClicked() {
        SettingsLinksView view = getView();
        if (view == null) return;
        Analytics.logGovtIdVisited();
        view.openGovernmentId();
    }

    public void onRateClicked() {
        SettingsLinksView view = getView();
        if (view == null) return;
        Analytics.logInsuranceSettingVisited();
        view.openInsuranceSettings();
    }

    public void onShareClicked() {
        SettingsLinksView view = getView();
        if (view == null) return;
        Analytics.logManageAccVisited();
        view.openManageAccount();
    }

    public void onLogoutClicked() {
        SettingsLinksView view = getView();
        if (view == null) return;
        Analytics.logPaymentSettingVisited();
        view.openPaymentSettings();
    }

    public void onHelpClicked() {
        SettingsLinksView view = getView();
        if (view == null) return;
        Analytics.logSessionPlanVisited();
        view.openSessionPlan();
    }





    private SettingsLinksPresenter() {
    }
}
