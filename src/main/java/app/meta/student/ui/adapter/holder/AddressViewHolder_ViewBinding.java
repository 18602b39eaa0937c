/*
 * Fills AddressViewHolder's two text fields from the row layout and routes debounced clicks on the
 * root view to onRootViewClicked. unbind reverses this: it clears the holder's view fields,
 * removes the click listener and forgets the stored view. It throws if called twice.
 */
package app.meta.student.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class AddressViewHolder_ViewBinding implements Unbinder {
    private AddressViewHolder target;

    private View rootView;

    public AddressViewHolder_ViewBinding(final AddressViewHolder target, View source) {
        this.target = target;

        target.primaryAddressTextView = Utils.findRequiredViewAsType(source, R.id.primary_address, "field 'primaryAddressTextView'", TextView.class);
        target.secondaryAddressTextView = Utils.findRequiredViewAsType(source, R.id.secondary_address, "field 'secondaryAddressTextView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.root_view, "method 'onRootViewClicked'");
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRootViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets this.target be nulled first while the holder's fields are still
        // cleared below.
        AddressViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.primaryAddressTextView = null;
        target.secondaryAddressTextView = null;

        // Removing the listener stops a late click from reaching a holder whose views have been
        // cleared.
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
