package app.meta.student.ui.charge;

import app.meta.student.presenter.view.base.BaseView;

/**
 * Signature capture contract with enable and saving flags plus reset and clear calls.
 */
public interface ManageAccountView extends BaseView {
    void showSignatureCapture();
    void setSignatureEnabled(boolean isEnabled);
    void setSignatureSaving(boolean isSaving);
    void resetSignature();
    void clearSignature();
}
