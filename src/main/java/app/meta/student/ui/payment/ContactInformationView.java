/*
 * Payment display contract: Strings for the id, status, amount and error, plus a Student and
 * enable flags.
 */
package app.meta.student.ui.payment;

import app.meta.student.domain.entity.Student;
import app.meta.student.presenter.view.base.BaseView;

public interface ContactInformationView extends BaseView {
    void showPaymentId(String paymentId);

    void showPaymentStatus(String status);

    void showPaymentError(String message);

    void setPaymentEnabled(boolean isEnabled);

    void showPaymentAmount(String amount);

    void showPaymentStudent(Student student);

    /**
     * The four flags are positional booleans, so a misordered call still compiles.
     */
    void setPaymentFlags(boolean flagA, boolean flagB, boolean flagC, boolean flagD);
}
