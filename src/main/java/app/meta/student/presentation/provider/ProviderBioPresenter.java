/*
 * Shows a provider's bio text in the about view and makes that section visible. With no attached
 * view, or a null or empty bio, it does nothing, so the section keeps whatever visibility it
 * already had.
 */
package app.meta.student.presentation.provider;

import android.text.TextUtils;

import app.meta.student.domain.entity.Provider;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.provider.edit.ProviderAboutInfoView;

public final class ProviderBioPresenter extends BasePresenter<ProviderAboutInfoView> {

	private ProviderBioPresenter() {}

	public static ProviderBioPresenter create() {
		return new ProviderBioPresenter();
	}

	@Override
	protected void onViewAttached() {

	}

	@Override
	protected void loadData() {

	}

	public void showBio(Provider provider) {
		final ProviderAboutInfoView view = getView();
		if (view == null || TextUtils.isEmpty(provider.getBio())) {
			return;
		}

		view.showInfoName(provider.getBio());
		view.setInfoVisible(true);
	}
}
