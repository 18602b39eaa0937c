/*
 * Shows one saved payment method with its card type and number and its nickname. Remove and
 * make-primary buttons report the currently bound method to PaymentMethodActions. bindItem stores
 * the method so that the button handlers, which run later on a click, act on the row's current
 * item.
 */
package app.meta.student.ui.adapter.holder;

import app.meta.student.R;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.meta.student.contract.PaymentMethodActions;
import app.meta.student.util.Formatters;
import app.meta.student.domain.entity.PaymentMethod;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.list.BaseViewHolder;

public final class PaymentMethodViewHolder extends BaseViewHolder<PaymentMethod> {

    @BindView(R.id.payment_method_card_type_and_number_text)
    TextView typeAndNumberTextView;
    @BindView(R.id.payment_method_nickname_text)
    TextView nicknameTextView;
    @BindView(R.id.make_primary_views)
    Group makePrimaryViews;

    private PaymentMethodActions actions;
    /**
     * The last item passed to bindItem; it is null until the first bind.
     */
    private PaymentMethod paymentMethod;

    public PaymentMethodViewHolder(View itemView, PaymentMethodActions listener) {
        super(itemView, listener);
        actions = listener;
    }

    @Override
    public void bindItem(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;

        typeAndNumberTextView.setText(Formatters.formatCardTypeAndNumber(paymentMethod));
        nicknameTextView.setText(paymentMethod.getAccountName());

        makePrimaryViews.setVisibility(paymentMethod.isPrimary() ? View.GONE : View.VISIBLE);//Make primary text and button should be hidden for primary payment source
    }

    @OnClick(R.id.payment_method_remove_button)
    public void onRemoveButtonClicked() {
        // The remove button reports through onPaymentMethodSelected, and the actions
        // implementation decides what follows.
        actions.onPaymentMethodSelected(paymentMethod);
    }

    @OnClick(R.id.payment_method_make_primary_button)
    public void onMakePrimaryButtonClicked() {
        // The make-primary button reports through onPaymentMethodAdded with the same stored
        // method.
        actions.onPaymentMethodAdded(paymentMethod);
    }
}
