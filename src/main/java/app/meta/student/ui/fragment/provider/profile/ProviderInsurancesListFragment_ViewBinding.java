/*
 * Finds ProviderInsurancesListFragment's root and chip layout by id in the inflated view and nulls
 * them in unbind. It wires no click listeners, so unbind only clears fields.
 */
package app.meta.student.ui.fragment.provider.profile;

import android.view.View;
import android.view.ViewGroup;

import app.meta.student.R;
import app.meta.student.ui.customview.MetaChipLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ProviderInsurancesListFragment_ViewBinding implements Unbinder {
	private ProviderInsurancesListFragment target;

	public ProviderInsurancesListFragment_ViewBinding(ProviderInsurancesListFragment target, View source) {
		this.target = target;

		target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
		// The cast to MetaChipLayout fails at binding time if the layout declares another view
		// type under this id.
		target.chipLayout = Utils.findRequiredViewAsType(source, R.id.provider_insurances_group, "field 'chipLayout'", MetaChipLayout.class);
	}

	@Override
	public void unbind() {
		ProviderInsurancesListFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rootView = null;
		target.chipLayout = null;
	}
}
