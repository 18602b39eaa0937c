package app.meta.student.ui.charge;

import app.meta.student.presenter.view.base.BaseView;

/**
 * Charge summary setters plus a validity flag. onBack repeats the inherited declaration.
 */
public interface ChangeEmailView extends BaseView {
    void setChargeTitle(String title);
    void setChargeCount(int count);
    void setChargeDescription(String description);
    void setChargeValid(boolean isValid);
    @Override
    void onBack();
}
