package app.meta.student.ui.charge;

import app.meta.student.presenter.view.base.BaseView;

/**
 * Charge summary setters plus a validity flag. onBack is declared here; no supertype declares it.
 */
public interface ChangeEmailView extends BaseView {
    void setChargeTitle(String title);
    void setChargeCount(int count);
    void setChargeDescription(String description);
    void setChargeValid(boolean isValid);
    void onBack();
}
