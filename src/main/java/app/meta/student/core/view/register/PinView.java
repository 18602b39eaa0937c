/*
 * Callbacks for PIN entry: errors, toasts, the title and the navigation icon arrive as resource
 * ids, and the screen ends by closing or going home.
 */
package app.meta.student.core.view.register;

import app.meta.student.presenter.view.base.BaseView;

public interface PinView extends BaseView {
    void showFingerprintPrompt();
    void showError(int messageId);
    void clearPin();
    void hideError();
    void setNavigationIcon(int iconRes);
    void setPinTitle(int titleRes);
    void focusPin();
    void onPinSaved();
    void showToast(int messageId);
    void close();
    void navigateToHome();
}
