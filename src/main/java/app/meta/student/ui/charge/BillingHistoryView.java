/*
 * Charge history list contract: showCharges takes a whole list, addCharge takes one StudentCharge,
 * and a flag enables or disables the charges.
 */
package app.meta.student.ui.charge;

import app.meta.student.domain.entity.StudentCharge;
import app.meta.student.presenter.view.base.BaseView;

import java.util.List;

public interface BillingHistoryView extends BaseView {
    void setChargesEnabled(boolean isEnabled);
    void showCharges(List<StudentCharge> charges);
    void addCharge(StudentCharge studentCharge);
}
