/*
 * Binds ProviderHeaderFragment's root view and sends clicks on the invitation button to
 * onInvitationButtonClicked. unbind undoes both.
 */
package app.meta.student.ui.fragment.provider.profile;

import android.view.View;
import android.view.ViewGroup;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ProviderHeaderFragment_ViewBinding implements Unbinder {
	private ProviderHeaderFragment target;

	/**
	 * Kept only so unbind can remove the click listener, because the fragment has no field for
	 * this button.
	 */
	private View invitationButton;

	public ProviderHeaderFragment_ViewBinding(ProviderHeaderFragment target, View source) {
		this.target = target;

		target.rootView = Utils.findRequiredViewAsType(source, R.id.provider_header_root, "field 'rootView'", ViewGroup.class);
		View view;
		view = Utils.findRequiredView(source, R.id.provider_invitation_button, "method 'onInvitationButtonClicked'");
		invitationButton = view;
		// DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
		// calls onInvitationButtonClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onInvitationButtonClicked();
			}
		});
	}

	@Override
	public void unbind() {
		ProviderHeaderFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rootView = null;

		// Removing the listener drops the anonymous class's hold on the fragment, which it
		// captured as target.
		invitationButton.setOnClickListener(null);
		invitationButton = null;
	}
}
