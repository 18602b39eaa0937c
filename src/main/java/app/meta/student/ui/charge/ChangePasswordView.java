package app.meta.student.ui.charge;

import app.meta.student.presenter.view.base.BaseView;

/**
 * Charge edit fields plus an error message. onBack repeats the inherited declaration.
 */
public interface ChangePasswordView extends BaseView {
    void setChargeEditName(String name);
    void setChargeEditCount(int count);
    void setChargeEditEnabled(boolean isEnabled);
    void setChargeEditValue(String value);
    void showChargeEditError(String error);
    @Override
    void onBack();
}
