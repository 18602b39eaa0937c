/*
 * Shows a provider's specializations as chips. The provider goes from onProviderSelected to the
 * SpecialtyPresenter. The presenter calls showServices with the names and setServicesEnabled to
 * show or hide the section.
 */
package app.meta.student.ui.fragment.provider.profile;

import android.view.View;
import android.view.ViewGroup;

import app.meta.student.R;
import app.meta.student.domain.entity.Provider;
import app.meta.student.contract.ProviderAware;
import app.meta.student.presentation.provider.SpecialtyPresenter;
import app.meta.student.ui.provider.edit.ProviderSpecializationView;
import app.meta.student.ui.customview.MetaChipLayout;
import app.meta.student.ui.fragment.base.KeyboardFragment;

import butterknife.BindView;

import java.util.List;

public final class ProviderSpecializationInfoFragment extends KeyboardFragment<SpecialtyPresenter> implements ProviderSpecializationView, ProviderAware {

	@BindView(R.id.root_view)
	ViewGroup rootView;
	@BindView(R.id.provider_profile_specializations_group)
	MetaChipLayout chipLayout;

	@Override
	protected String getTitle() {
		return "";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_provider_specialization_info;
	}

	@Override
	protected SpecialtyPresenter createPresenter() {
		return SpecialtyPresenter.create();
	}

	@Override
	public void showServices(List<String> specializations) {
		// The strings go to the chip layout unchanged; this class does no sorting or filtering of
		// its own.
		chipLayout.addChips(specializations);
	}

	@Override
	public void onProviderSelected(Provider provider) {
		// The chips and visibility come back later through the view callbacks, not from this call.
		getPresenter().loadSpecialties(provider);
	}

	@Override
	public void setServicesEnabled(boolean visible) {
		// GONE frees the section's space in the profile while it is hidden.
		rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
