package app.meta.student.presenter.view;

import app.meta.student.presenter.view.base.BaseView;

/**
 * Screen view contract; every call also carries the hideProgress and showErrors members inherited
 * from BaseView.
 */
public interface ScreenView extends BaseView {

    void showEmptyState();

    void showTitle(String title);

    /**
     * Shows a window starting at offset within total items.
     */
    void showRange(int offset, int total);

    void showCount(int total);

    void showRetry();

    void setButtonEnabled(boolean enabled);

    void hideRetry();

    void showNetworkError();

    void showOffline();

    void showMessage();

    void showDetails();

    void showEmptyMessage();

    /**
     * The size is passed in bytes, as an int.
     */
    void showSize(int fileSizeBytes);

    void showHint();

    void hideHint();

    void showPlaceholder();

    void showStatus();

    void showWarning();
}
