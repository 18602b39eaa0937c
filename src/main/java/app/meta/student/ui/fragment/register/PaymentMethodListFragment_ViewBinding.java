/*
 * Binds PaymentMethodListFragment's RecyclerView field and its done button, whose clicks go to
 * onDoneButtonClicked. The recycler is assigned straight into the fragment's field, while the
 * button is kept only here, since the fragment has no field for it. unbind nulls the field,
 * detaches the button listener and refuses to run a second time.
 */
package app.meta.student.ui.fragment.register;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class PaymentMethodListFragment_ViewBinding implements Unbinder {
    private PaymentMethodListFragment target;

    private View doneButton;

    public PaymentMethodListFragment_ViewBinding(final PaymentMethodListFragment fragment, View source) {
        target = fragment;

        View view;
    // findRequiredViewAsType fails if the id is missing or if the view is not a RecyclerView.
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.payment_method_done_button, "method 'onDoneButtonClicked'");
        doneButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onDoneButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PaymentMethodListFragment fragment = target;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // The fragment field is cleared so the fragment no longer reaches the old view hierarchy
        // after unbind.
        fragment.recyclerView = null;

        doneButton.setOnClickListener(null);
        doneButton = null;
    }
}
