/*
 * Card-form callbacks: createToken hands a Card to the view, and the rest switch loading and the
 * submit button, focus the cardholder name, show errors or close.
 */
package app.meta.student.core.view.register;

import com.stripe.android.model.Card;
import app.meta.student.presenter.view.base.BaseView;

public interface PaymentView extends BaseView {
    void showGooglePay();
    void showLoading(boolean loading);
    void createToken(Card card);
    void focusCardholderName();
    void setSubmitEnabled(boolean enabled);
    void showErrorMessage(String message);
    void close();
}
