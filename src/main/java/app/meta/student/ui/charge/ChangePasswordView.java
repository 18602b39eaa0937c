package app.meta.student.ui.charge;

import app.meta.student.presenter.view.base.BaseView;

/**
 * Charge edit fields plus an error message. onBack is declared here; no supertype declares it.
 */
public interface ChangePasswordView extends BaseView {
    void setChargeEditName(String name);
    void setChargeEditCount(int count);
    void setChargeEditEnabled(boolean isEnabled);
    void setChargeEditValue(String value);
    void showChargeEditError(String error);
    void onBack();
}
