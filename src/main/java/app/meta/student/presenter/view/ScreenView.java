package app.meta.student.presenter.view;

import app.meta.student.presenter.view.base.BaseView;

/**
 * View contract of the home screen (HomeFragment and StudentHomePresenter): tabs, prompts and
 * the local broadcasts the home screen sends and listens to.
 */
public interface ScreenView extends BaseView {

    void showPinSetup();

    void showSecondaryRegistration();

    void openProfile();

    void showSponsorDialog();

    void notifySponsorshipChanged();

    void showMetaPermission(String universityId);

    void selectTabAt(int position);

    void resetPusher();

    void notifyDashboardVisited();

    void registerPinReceiver();

    void showErrorDialog(int message);

    void showEditProfileDialog(int title, int message);

    void unregisterPinReceiver();

    void showRateDialog();

    void openAppPage();

    void registerMessageReceiver();

    void setChatBadge(boolean visible);
}
