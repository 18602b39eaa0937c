package app.meta.student.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.meta.student.core.listener.PaymentMethodActions;
import app.meta.student.util.Formatters;
import app.meta.student.domain.entity.PaymentMethod;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.ui.recycler.BaseViewHolder;

/**
 * Row for a saved payment method with remove and make-primary actions.
 */
public final class PaymentMethodViewHolder extends BaseViewHolder<PaymentMethod> {

    @BindView
    TextView typeAndNumberTextView;
    @BindView
    TextView nicknameTextView;
    @BindView
    Group makePrimaryViews;

    private PaymentMethodActions actions;
    /**
     * Holds the last bound item so the click handlers act on the currently shown method.
     */
    private PaymentMethod paymentMethod;

    public PaymentMethodViewHolder(View itemView, PaymentMethodActions listener) {
        super(itemView, listener);
        actions = listener;
    }

    @Override
    public void bind(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;

        typeAndNumberTextView.setText(Formatters.formatCardTypeAndNumber(paymentMethod));
        nicknameTextView.setText(paymentMethod.getAccountName());

        // A primary method cannot be made primary again, so that group is hidden.
        makePrimaryViews.setVisibility(paymentMethod.isPrimary() ? View.GONE : View.VISIBLE);//Make primary text and button should be hidden for primary payment source
    }

    @OnClick
    public void onRemoveButtonClicked() {
        // If clicked before any bind, the method passed is null.
        actions.removePaymentMethod(paymentMethod);
    }

    @OnClick
    public void onMakePrimaryButtonClicked() {
        actions.makePrimary(paymentMethod);
    }
}
