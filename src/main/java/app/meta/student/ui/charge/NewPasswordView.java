package app.meta.student.ui.charge;

import app.meta.student.presenter.view.base.BaseView;

/**
 * Signature dialog contract covering the title, an enable flag, body text and dismissal, plus leaving the screen.
 */
public interface NewPasswordView extends BaseView {
    void setSignatureDialogTitle(String title);
    void setSignatureDialogEnabled(boolean isEnabled);
    void showSignatureDialogText(String text);
    void dismissSignatureDialog();
    void navigateBack();
}
