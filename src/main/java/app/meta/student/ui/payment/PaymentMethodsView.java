/*
 * Payment method list contract: show, clear, or replace one entry, plus show the Student.
 */
package app.meta.student.ui.payment;

import app.meta.student.domain.entity.PaymentMethod;
import app.meta.student.domain.entity.Student;
import app.meta.student.presenter.view.base.BaseView;

import java.util.List;

public interface PaymentMethodsView extends BaseView {
    void showPaymentMethods(List<PaymentMethod> paymentMethods);
    void clearPaymentMethods();
    void showMethodStudent(Student student);
    /**
     * position and itemCount are both ints, so swapping them still compiles.
     */
    void replacePaymentMethod(int position, int itemCount, PaymentMethod paymentMethod);
}
