/*
 * Billing step contract: a step number, enable and saving flags, an address, and no-argument calls
 * that show, hide, validate, submit, refresh and clear billing.
 */
package app.meta.student.ui.payment;

import app.meta.student.presenter.view.base.BaseView;

public interface EulaView extends BaseView {
    void setBillingStep(int step);
    void setBillingEnabled(boolean isEnabled);
    void setBillingSaving(boolean isSaving);
    void showBillingAddress(String address);
    void showBillingError();
    /**
     * Declares onBack (no supertype declares it).
     */
    void onBack();
    void showBilling();
    void hideBilling();
    void validateBilling();
    void submitBilling();
    void refreshBilling();
    void clearBilling();
}
