/*
 * Finds ProviderSpecializationInfoFragment's root view and chip layout by id and nulls them in
 * unbind. With no listeners, unbind only clears fields.
 */
package app.meta.student.ui.fragment.provider.profile;

import android.view.View;
import android.view.ViewGroup;

import app.meta.student.R;
import app.meta.student.ui.customview.MetaChipLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ProviderSpecializationInfoFragment_ViewBinding implements Unbinder {
	private ProviderSpecializationInfoFragment target;

	public ProviderSpecializationInfoFragment_ViewBinding(ProviderSpecializationInfoFragment target, View source) {
		this.target = target;

		target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
		target.chipLayout = Utils.findRequiredViewAsType(source, R.id.provider_profile_specializations_group, "field 'chipLayout'", MetaChipLayout.class);
	}

	@Override
	public void unbind() {
		ProviderSpecializationInfoFragment target = this.target;
		// The first unbind sets target to null, so a second one throws instead of passing
		// silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rootView = null;
		target.chipLayout = null;
	}
}
