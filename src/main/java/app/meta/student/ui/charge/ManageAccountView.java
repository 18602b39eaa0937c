package app.meta.student.ui.charge;

import app.meta.student.presenter.view.base.BaseView;

/**
 * Manage-account contract: the fingerprint option and its check, fingerprint authentication, and
 * the login and Create PIN screens.
 */
public interface ManageAccountView extends BaseView {
    void startFingerprintAuth();
    void setFingerprintChecked(boolean isChecked);
    void setFingerprintOptionVisible(boolean isVisible);
    void showCreatePin();
    void showLogin();
}
