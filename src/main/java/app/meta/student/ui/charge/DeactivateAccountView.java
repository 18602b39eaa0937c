/*
 * Charge check contract: an enable flag, a result String, and a no-argument call that shows the
 * check.
 */
package app.meta.student.ui.charge;

import app.meta.student.presenter.view.base.BaseView;

public interface DeactivateAccountView extends BaseView {
    void setChargeCheckEnabled(boolean isEnabled);
    void showChargeCheckResult(String result);
    void showChargeCheck();
}
