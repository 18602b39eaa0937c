/*
 * Lists the screen callbacks the email presenter uses to show loading, email validation, a hint, a
 * pending signature, and the move to the PIN screen or the next step.
 */
package app.meta.student.ui.view.screen;

import app.meta.student.presenter.view.base.BaseView;

/**
 * Register-email contract (EmailVerificationPresenter).
 */
public interface EmailVerificationView extends BaseView {
    void showLoading();
    void showInvalidEmail();
    void showEmailHint();
    /**
     * Takes the entered email so the PIN screen can be opened for that address.
     */
    void showPinScreen(String email);
    void showSignaturePending();
    void openNextScreen();
}
