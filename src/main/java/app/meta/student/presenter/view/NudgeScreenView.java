package app.meta.student.presenter.view;

import app.meta.student.domain.entity.Nudge;
import app.meta.student.presenter.view.base.BaseView;

/**
 * View contract of the launch host: first-screen routing and the nudge prompt.
 */
public interface NudgeScreenView extends BaseView {

    void showLogin();

    /**
     * Shows a single nudge entity.
     */
    void showNudge(Nudge nudge);

    void onNudgeShown();

    void onPinLockDialogShowing();

    void openHome();

    void openArticle(String articleId);

    void onDataReset();

    void hideLoading();

    void onAppInitialized();

    void showRegisterAddress();

    void onReady();

    /**
     * Removes the nudge currently displayed.
     */
    void resetView();
}
