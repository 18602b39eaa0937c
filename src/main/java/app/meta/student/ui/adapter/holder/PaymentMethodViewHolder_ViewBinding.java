/*
 * Wires a payment method row to PaymentMethodViewHolder. The constructor stores the two text views
 * and the make-primary Group in the holder and routes the remove and make-primary buttons to its
 * click handlers. unbind clears those fields and removes both listeners. Only this object holds
 * the buttons, because the holder has no fields for them.
 */
package app.meta.student.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class PaymentMethodViewHolder_ViewBinding implements Unbinder {
    private PaymentMethodViewHolder target;

    /**
     * Held so that unbind can detach the remove listener.
     */
    private View removeButtonView;

    private View makePrimaryButtonView;

    public PaymentMethodViewHolder_ViewBinding(final PaymentMethodViewHolder target, View source) {
        this.target = target;

        View view;
        target.typeAndNumberTextView = Utils.findRequiredViewAsType(source, R.id.payment_method_card_type_and_number_text, "field 'typeAndNumberTextView'", TextView.class);
        target.nicknameTextView = Utils.findRequiredViewAsType(source, R.id.payment_method_nickname_text, "field 'nicknameTextView'", TextView.class);
        target.makePrimaryViews = Utils.findRequiredViewAsType(source, R.id.make_primary_views, "field 'makePrimaryViews'", Group.class);
        // The local view variable is reused for each button, and each button is saved to its own
        // field before the variable is overwritten.
        view = Utils.findRequiredView(source, R.id.payment_method_remove_button, "method 'onRemoveButtonClicked'");
        removeButtonView = view;
        // DebouncingOnClickListener ignores further clicks that arrive before its pending reset
        // runs, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoveButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.payment_method_make_primary_button, "method 'onMakePrimaryButtonClicked'");
        makePrimaryButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMakePrimaryButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PaymentMethodViewHolder target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.typeAndNumberTextView = null;
        target.nicknameTextView = null;
        target.makePrimaryViews = null;

        removeButtonView.setOnClickListener(null);
        removeButtonView = null;
        makePrimaryButtonView.setOnClickListener(null);
        makePrimaryButtonView = null;
    }
}
