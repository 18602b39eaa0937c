/*
 * Shows the rating section of a provider profile and lets the user rate. setupViews makes the
 * RatingPresenter the rating bar's listener. The presenter calls back to set the stars, the title
 * and body colours, the body text, and whether rating is enabled and its alpha. Messages from the
 * presenter appear as short toasts.
 */
package app.meta.student.ui.fragment.provider.profile;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import app.meta.student.R;
import app.meta.student.domain.entity.Provider;
import app.meta.student.contract.ProviderAware;
import app.meta.student.presentation.provider.RatingPresenter;
import app.meta.student.ui.provider.edit.ProviderRatingInfoView;
import app.meta.student.ui.customview.MetaRatingBar;
import app.meta.student.ui.fragment.base.KeyboardFragment;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

public final class ProviderRatingInfoFragment extends KeyboardFragment<RatingPresenter> implements ProviderRatingInfoView, ProviderAware {

	@BindView(R.id.provider_profile_rate_title_text)
	TextView titleTextView;
	@BindView(R.id.provider_profile_rate_interaction_text)
	TextView rateBodyTextView;
	@BindView(R.id.provider_profile_rating_bar)
	MetaRatingBar ratingBar;

	@Override
	protected String getTitle() {
		return "";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_provider_rating_info;
	}

	@Override
	protected RatingPresenter createPresenter() {
		return RatingPresenter.create();
	}

	@Override
	protected void setupViews() {
		super.setupViews();

		// With the presenter as the bar's listener, rating taps go straight to it without passing
		// through a fragment method.
		ratingBar.setRatingListener(getPresenter());
	}

	@Override
	public void setNumberText(String providerNickname) {
		// The nickname fills the placeholder in the rate_this_provider_body string resource.
		rateBodyTextView.setText(getString(R.string.rate_this_provider_body, providerNickname));
	}

	@Override
	public void showNumber(int rating) {
		ratingBar.setRating(rating);
	}

	@Override
	public void setNumberColor(int color) {
		final Context context = getContext();
		// getContext is null while the fragment is not attached. The call is then dropped instead
		// of failing on a missing context.
		if (context == null) return;

		// The int is a colour resource id, not a colour value, and ContextCompat.getColor resolves
		// it.
		titleTextView.setTextColor(ContextCompat.getColor(context, color));
	}

	@Override
	public void setNumberCount(int color) {
		final Context context = getContext();
		if (context == null) return;

		rateBodyTextView.setTextColor(ContextCompat.getColor(context, color));
	}

	@Override
	public void setNumberVisible(boolean enabled) {
		ratingBar.setRatingsEnabled(enabled);
	}

	@Override
	public void setNumberScale(float alpha) {
		ratingBar.setRatingsAlpha(alpha);
	}

	@Override
	public void onProviderSelected(Provider provider) {
		getPresenter().loadRating(provider);
	}

	@Override
	public void setNumberLimit(int message) {
		// Takes a string resource id and shows it as a short toast through showMessage.
		showMessage(message);
	}

	@Override
	public void showMessage(int message) {
		final Context context = getContext();
		if (context == null) return;

		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
