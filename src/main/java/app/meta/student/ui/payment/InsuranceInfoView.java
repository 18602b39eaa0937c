/*
 * Card payment form contract: one setter per field, visibility, validity, loading and submit
 * flags, and calls that show or clear the form and show a Student.
 */
package app.meta.student.ui.payment;

import app.meta.student.domain.entity.Student;
import app.meta.student.presenter.view.base.BaseView;

public interface InsuranceInfoView extends BaseView {
    void setFormVisible(boolean isVisible);
    void setPaymentFormValid(boolean isValid);
    void setSubmitEnabled(boolean isEnabled);
    void setCardholderName(String name);
    void setCardNumber(String cardNumber);
    void setExpiry(String expiry);
    void setCvc(String cvc);
    void setPostalCode(String postalCode);
    void setCountry(String country);
    void setSaveCard(boolean isSaveCard);
    /**
     * Installments arrive as an int count, unlike the card fields above, which are Strings.
     */
    void setInstallments(int installments);
    void setBillingName(String firstName);
    void setBillingEmail(String email);
    void setFormLoading(boolean isEnabled);
    void showPaymentForm();
    void clearPaymentForm();
    void showFormStudent(Student student);
}
