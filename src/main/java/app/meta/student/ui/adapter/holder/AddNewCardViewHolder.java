/*
 * Shows a fixed add-new-card row in a payment method list. A tap on its button, wired by the
 * matching binding class, calls onPaymentMethodCleared on the PaymentMethodActions listener passed
 * in.
 */
package app.meta.student.ui.adapter.holder;

import app.meta.student.R;
import android.view.View;

import app.meta.student.contract.PaymentMethodActions;

import app.ui.list.BaseViewHolder;

import butterknife.OnClick;

public final class AddNewCardViewHolder extends BaseViewHolder {
    private PaymentMethodActions listener2;

    public AddNewCardViewHolder(View itemView, PaymentMethodActions listener2) {
        super(itemView, listener2);
        this.listener2 = listener2;
    }

    /**
     * The row has no item data, so binding does nothing.
     */
    @Override
    public void bindItem(Object item) {
        // nothing to bind here
    }

    @OnClick(R.id.payment_method_add_new_card_button)
    public void onAddNewCardButtonClicked() {
        listener2.onPaymentMethodCleared();
    }
}
