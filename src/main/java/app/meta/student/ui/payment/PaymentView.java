/*
 * Card entry contract whose showCard takes a Stripe Android Card model, so implementers depend on
 * the Stripe SDK.
 */
package app.meta.student.ui.payment;

import app.meta.student.presenter.view.base.BaseView;
import com.stripe.android.model.Card;

public interface PaymentView extends BaseView {
    void showCardEntry();
    void onBack();
    void setCardLoading(boolean isLoading);
    void showCard(Card card);
    void clearCardFields();
}
