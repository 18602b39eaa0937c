/*
 * Callbacks for the agreement screen: loading and agree-button state, errors and titles as
 * resource ids, the agreement body as a string, and the moves to signature, location, login or the
 * next step.
 */
package app.meta.student.core.view.register;

import app.meta.student.presenter.view.base.BaseView;

public interface EulaView extends BaseView {
    void onPreviewAccepted();
    void onReadOnlyAccepted();
    void showLoading(boolean loading);
    void close();
    void navigateToSignature();
    void setAgreeEnabled(boolean enabled);
    void clearSession();
    void navigateToLogin();
    void showError(int messageId);
    void setLocationInvalid(boolean invalid);
    void navigateToLocation();
    void navigateToNextStep();
    void setTitle(int titleRes);
    void showEula(String base64Html);
}
