/*
 * Connects ProviderFirmInfoFragment's four view fields to views found by id in the inflated source
 * view, and clears them again in unbind. A binding is made after the layout exists and may be
 * unbound only once.
 */
package app.meta.student.ui.fragment.provider.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ProviderFirmInfoFragment_ViewBinding implements Unbinder {
	private ProviderFirmInfoFragment target;

	public ProviderFirmInfoFragment_ViewBinding(ProviderFirmInfoFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the id is missing or the view has another type, so a
		// layout mismatch fails at binding time, not at first use.
		target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
		target.firmLogoImageView = Utils.findRequiredViewAsType(source, R.id.provider_profile_firm_image, "field 'firmLogoImageView'", ImageView.class);
		target.firmNameTextView = Utils.findRequiredViewAsType(source, R.id.provider_profile_firm_name_text, "field 'firmNameTextView'", TextView.class);
		target.firmDetailsTextView = Utils.findRequiredViewAsType(source, R.id.provider_profile_firm_details_text, "field 'firmDetailsTextView'", TextView.class);
	}

	@Override
	public void unbind() {
		ProviderFirmInfoFragment target = this.target;
		// target is nulled on the first call, so a second unbind throws instead of clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rootView = null;
		target.firmLogoImageView = null;
		target.firmNameTextView = null;
		target.firmDetailsTextView = null;
	}
}
