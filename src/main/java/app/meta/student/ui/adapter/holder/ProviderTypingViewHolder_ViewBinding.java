/*
 * Stores the row's typing indicator image in ProviderTypingViewHolder, throwing if the view is
 * missing or is not an ImageView. unbind sets it back to null.
 */
package app.meta.student.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ProviderTypingViewHolder_ViewBinding implements Unbinder {
    private ProviderTypingViewHolder target;

    public ProviderTypingViewHolder_ViewBinding(ProviderTypingViewHolder target, View source) {
        this.target = target;

        target.typingIndicatorImage = Utils.findRequiredViewAsType(source, R.id.image_typing_indicator, "field 'typingIndicatorImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        ProviderTypingViewHolder target = this.target;
        // Only one unbind is allowed; a repeat call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.typingIndicatorImage = null;
    }
}
