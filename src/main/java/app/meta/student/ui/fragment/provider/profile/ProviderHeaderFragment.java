/*
 * Shows the header of a provider profile that deals with pending relationships. The provider goes
 * to a PendingRelationshipPresenter, which can hide or show the header root through
 * setAddressEditable. A tap on the invitation button goes to the presenter's
 * openPendingRelationship. When the presenter calls showAddress, the fragment navigates to the
 * consent documents for the given provider id.
 */
package app.meta.student.ui.fragment.provider.profile;

import android.view.View;
import android.view.ViewGroup;

import app.meta.student.R;
import app.meta.student.domain.entity.Provider;
import app.meta.student.core.Navigator;
import app.meta.student.contract.ProviderAware;
import app.meta.student.presentation.provider.PendingRelationshipPresenter;
import app.meta.student.ui.provider.edit.ProviderHeaderView;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;
import butterknife.OnClick;

public final class ProviderHeaderFragment extends ListenerFragment<PendingRelationshipPresenter> implements ProviderHeaderView, ProviderAware {

	@BindView(R.id.provider_header_root)
	ViewGroup rootView;

	@Override
	protected String getTitle() {
		return "";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_provider_header;
	}

	@Override
	protected PendingRelationshipPresenter createPresenter() {
		return PendingRelationshipPresenter.create();
	}

	@Override
	public void showAddress(String providerId) {
		// Uses the shared Navigator instance, so this fragment needs no host reference to change
		// screens.
		Navigator.getInstance().showConsentDocuments(providerId);
	}

	@Override
	public void setAddressEditable(boolean visible) {
		// A GONE root also hides the invitation button inside it, so no click reaches the
		// presenter while the header is hidden.
		rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onProviderSelected(Provider provider) {
		// The presenter decides from the provider whether a pending relationship exists and may
		// toggle setAddressEditable.
		getPresenter().loadPendingRelationships(provider);
	}

	@OnClick(R.id.provider_invitation_button)
	public void onInvitationButtonClicked() {
		getPresenter().openPendingRelationship();
	}
}
