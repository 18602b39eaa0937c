/*
 * Charge detail display contract on top of BaseView; every value, including the date and amount,
 * is passed in as a String.
 */
package app.meta.student.ui.charge;

import app.meta.student.presenter.view.base.BaseView;

public interface BillingDetailsView extends BaseView {
    void setChargeNote(String note);
    void showChargeDate(String date);
    void showChargeName(String name);
    void showChargeAmount(String amount);
    void showChargeStatus(String status);
    void showChargeError(String error);
}
