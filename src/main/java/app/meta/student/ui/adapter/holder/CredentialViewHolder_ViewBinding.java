/*
 * Binds CredentialViewHolder's three text fields to required views in the credential row layout,
 * so a missing id fails at construction with a message naming the field. unbind nulls the three
 * fields so the holder no longer holds those views, and it throws if the bindings were already
 * cleared.
 */
package app.meta.student.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class CredentialViewHolder_ViewBinding implements Unbinder {
    private CredentialViewHolder target;

    public CredentialViewHolder_ViewBinding(CredentialViewHolder target, View source) {
        this.target = target;

        target.numberText = Utils.findRequiredViewAsType(source, R.id.credential_license_number_text, "field 'numberText'", TextView.class);
        target.typeText = Utils.findRequiredViewAsType(source, R.id.credential_license_type_text, "field 'typeText'", TextView.class);
        target.regionText = Utils.findRequiredViewAsType(source, R.id.credential_region_text, "field 'regionText'", TextView.class);
    }

    @Override
    public void unbind() {
        CredentialViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.numberText = null;
        target.typeText = null;
        target.regionText = null;
    }
}
