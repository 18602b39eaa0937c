/*
 * Binds MetaIncomingCallFragment to its layout. The constructor fills the four display fields from
 * required views and makes the decline and pick-up buttons call the fragment's handlers through
 * debounced click listeners. unbind clears those fields, detaches both listeners and drops the
 * views; it may run once, and a second call throws.
 */
package app.meta.student.ui.fragment.call;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class MetaIncomingCallFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which lets a repeated unbind be detected.
     */
    private MetaIncomingCallFragment target;

    /**
     * The two buttons have no fragment fields, so their views are kept here only to remove the
     * listeners in unbind.
     */
    private View declineButtonView;

    private View pickUpButtonView;

    public MetaIncomingCallFragment_ViewBinding(final MetaIncomingCallFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not the given class, so a layout
        // mismatch fails here.
        target.providerImageView = Utils.findRequiredViewAsType(source, R.id.incoming_call_provider_image, "field 'providerImageView'", ImageView.class);
        target.providerNameTextView = Utils.findRequiredViewAsType(source, R.id.incoming_call_provider_name_text, "field 'providerNameTextView'", TextView.class);
        target.providerTitleTextView = Utils.findRequiredViewAsType(source, R.id.incoming_call_provider_title_text, "field 'providerTitleTextView'", TextView.class);
        target.callTextView = Utils.findRequiredViewAsType(source, R.id.incoming_call_call_text, "field 'callTextView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.incoming_call_decline_button, "method 'onCallDeclineButtonClicked'");
        declineButtonView = view;
        // Debounced, so a quick double tap reaches onCallDeclineButtonClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCallDeclineButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.incoming_call_pick_up_button, "method 'onCallPickUpButtonClicked'");
        pickUpButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCallPickUpButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MetaIncomingCallFragment target = this.target;
        // A repeat unbind would find the button fields null, so it fails with this message
        // instead.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.providerImageView = null;
            target.providerNameTextView = null;
            target.providerTitleTextView = null;
            target.callTextView = null;

            // Removing the listeners cuts the path from the views back to the fragment that the
            // anonymous listeners capture.
            this.declineButtonView.setOnClickListener(null);
            this.declineButtonView = null;
            this.pickUpButtonView.setOnClickListener(null);
            this.pickUpButtonView = null;
        }
    }
}
