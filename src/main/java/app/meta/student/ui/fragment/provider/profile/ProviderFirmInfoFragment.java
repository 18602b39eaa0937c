/*
 * Shows the firm section of a provider profile. The provider arrives through onProviderSelected
 * and goes to the FirmPresenter made in createPresenter. The presenter then calls back into this
 * view to fill the logo, name and details text, and to show or hide the whole section. The view
 * fields are filled by the matching view binding class, so each callback needs the layout to be
 * bound and not yet unbound.
 */
package app.meta.student.ui.fragment.provider.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.meta.student.R;
import app.meta.student.domain.entity.Provider;
import app.meta.student.contract.ProviderAware;
import app.meta.student.presentation.provider.FirmPresenter;
import app.meta.student.util.ImageViewBindings;
import app.meta.student.ui.provider.edit.ProviderFirmInfoView;
import app.meta.student.ui.fragment.base.KeyboardFragment;

import butterknife.BindView;

import com.bumptech.glide.Glide;

/**
 * One section of the provider profile; it gets the provider through onProviderSelected and passes it to
 * its presenter, which drives the logo, name, details and visibility.
 */
public final class ProviderFirmInfoFragment extends KeyboardFragment<FirmPresenter> implements ProviderFirmInfoView, ProviderAware {

	@BindView(R.id.root_view)
	ViewGroup rootView;
	@BindView(R.id.provider_profile_firm_image)
	ImageView firmLogoImageView;
	@BindView(R.id.provider_profile_firm_name_text)
	TextView firmNameTextView;
	@BindView(R.id.provider_profile_firm_details_text)
	TextView firmDetailsTextView;

	@Override
	protected String getTitle() {
		return "";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_provider_firm_info;
	}

	@Override
	protected FirmPresenter createPresenter() {
		return FirmPresenter.create();
	}

	@Override
	public void showContactError(String firmLogoUrl) {
		// Glide.with(this) ties the image request to this fragment's lifecycle. How the URL is
		// loaded is left to ImageViewBindings.loadImage.
		ImageViewBindings.loadImage(Glide.with(this), firmLogoImageView, firmLogoUrl);
	}

	@Override
	public void showContact(String firmName, String firmDetails) {
		firmNameTextView.setText(firmName);
		firmDetailsTextView.setText(firmDetails);
	}

	@Override
	public void onProviderSelected(Provider provider) {
		getPresenter().loadFirm(provider);
	}

	@Override
	public void setContactEnabled(boolean visible) {
		// GONE rather than INVISIBLE, so a hidden section takes no space in the profile layout.
		rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
