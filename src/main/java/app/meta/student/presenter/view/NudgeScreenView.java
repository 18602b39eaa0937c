package app.meta.student.presenter.view;

import app.meta.student.domain.entity.Nudge;
import app.meta.student.presenter.view.base.BaseView;

/**
 * View contract for screen nudge display.
 */
public interface NudgeScreenView extends BaseView {

    void showTitle();

    void showCount();

    void showEmpty();

    void showRetry();

    /**
     * Shows a single nudge entity.
     */
    void showNudge(Nudge nudge);

    void showFooter();

    void showDetails();

    /**
     * Removes every nudge currently displayed.
     */
    void clearNudges();

    void showBanner();

    void showTimer();

    void showProgress();

    void hideBanner();

    void showText(String title);
}
