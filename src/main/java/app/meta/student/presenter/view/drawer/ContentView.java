package app.meta.student.presenter.view.drawer;

import app.meta.student.presenter.view.base.BaseView;

public interface ContentView extends BaseView {

    void goBack();

    void showCodeError(int resId);

    void showCodeResent();

    void enableResend();

    /**
     * The countdown is a long of milliseconds, while showCodeError takes a string resource id.
     */
    void startResendCountdown(long millis);

    void clearCodeFocus();

    void showProfile();

    void showEulaReview();

    void setContinueEnabled(boolean enabled);

    void showRegisterEmail();

    void showHome();

    void showCreatePin();

    void stopResendCountdown();

    void showPhoneNumber(String phoneNumber);

    void clearCodeError();

    /**
     * Redeclares showMessage(String), here with a message argument.
     */
    @Override
    void showMessage(String currentMessage);

    void showCodeError(String error);
}
