package app.meta.student.presenter.view.drawer;

import app.meta.student.presenter.view.base.BaseView;

public interface ScrollView2 extends BaseView {

    void clearCodeFocus();

    void showHome();

    void showEmailAddress(String email);

    void goBack();

    /**
     * Redeclares showMessage(String), here with the address the code was sent to.
     */
    @Override
    void showMessage(String email);

    void enableResend();

    void showCodeError(int resId);

    void showCodeError(String error);

    /**
     * The countdown is a long of milliseconds, while showCodeError takes a string resource id.
     */
    void startResendCountdown(long millis);

    void stopResendCountdown();

    void showProfile();

    void setContinueEnabled(boolean enabled);

    void showNewPassword();

    void showChangePhoneNumber();

    void clearCodeError();
}
