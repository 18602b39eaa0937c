/*
 * Connects AddNewCardViewHolder to its layout. The constructor finds the required add-card button
 * and attaches a debouncing click listener that forwards to onAddNewCardButtonClicked. unbind
 * detaches that listener and drops both references so the holder and the view are no longer held
 * here.
 */
package app.meta.student.ui.adapter.holder;

import android.view.View;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class AddNewCardViewHolder_ViewBinding implements Unbinder {
    private AddNewCardViewHolder target;

    private View addNewCardButton;

    public AddNewCardViewHolder_ViewBinding(final AddNewCardViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.payment_method_add_new_card_button, "method 'onAddNewCardButtonClicked'");
        addNewCardButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddNewCardButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind fails at once, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        addNewCardButton.setOnClickListener(null);
        addNewCardButton = null;
    }
}
