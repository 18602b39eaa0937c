/*
 * Shows a provider's insurances as chips. onProviderSelected hands the provider to the
 * InsurancePresenter. The presenter calls showStatuses with the list of names and setStatusEnabled
 * to show or hide the section.
 */
package app.meta.student.ui.fragment.provider.profile;

import android.view.View;
import android.view.ViewGroup;

import app.meta.student.R;
import app.meta.student.domain.entity.Provider;
import app.meta.student.contract.ProviderAware;
import app.meta.student.presentation.provider.InsurancePresenter;
import app.meta.student.ui.provider.edit.ProviderInsurancesView;
import app.meta.student.ui.customview.MetaChipLayout;
import app.meta.student.ui.fragment.base.KeyboardFragment;

import butterknife.BindView;

import java.util.List;

public class ProviderInsurancesListFragment extends KeyboardFragment<InsurancePresenter> implements ProviderInsurancesView, ProviderAware {

	@BindView(R.id.root_view)
	ViewGroup rootView;
	@BindView(R.id.provider_insurances_group)
	MetaChipLayout chipLayout;

	@Override
	protected String getTitle() {
		return "";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_provider_insurances_list;
	}

	@Override
	protected InsurancePresenter createPresenter() {
		return InsurancePresenter.create();
	}

	@Override
	public void showStatuses(List<String> insurances) {
		// The whole list from the presenter goes to the chip layout in one call, with no filtering
		// or sorting here.
		chipLayout.addChips(insurances);
	}

	@Override
	public void onProviderSelected(Provider provider) {
		// Nothing is returned here; the list and visibility arrive later through the view
		// callbacks.
		getPresenter().loadInsurances(provider);
	}

	@Override
	public void setStatusEnabled(boolean visible) {
		// GONE takes the section out of the layout, not just out of sight.
		rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
