/*
 * Click listener for payment methods, with extra callbacks for selecting, clearing and adding a
 * method.
 */
package app.meta.student.contract;

import app.meta.student.domain.entity.PaymentMethod;

import app.ui.list.ItemClickListener;

public interface PaymentMethodActions extends ItemClickListener<PaymentMethod> {
    void onPaymentMethodSelected(PaymentMethod selectedMethod);

    void onPaymentMethodCleared();

    void onPaymentMethodAdded(PaymentMethod method);
}
