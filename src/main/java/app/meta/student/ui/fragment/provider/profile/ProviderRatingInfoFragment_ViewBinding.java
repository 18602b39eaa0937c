/*
 * Binds ProviderRatingInfoFragment's title, body and rating bar views by id and clears them in
 * unbind. It adds no listeners, because the fragment sets the rating bar's listener itself.
 */
package app.meta.student.ui.fragment.provider.profile;

import android.view.View;
import android.widget.TextView;

import app.meta.student.R;
import app.meta.student.ui.customview.MetaRatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ProviderRatingInfoFragment_ViewBinding implements Unbinder {
	private ProviderRatingInfoFragment target;

	public ProviderRatingInfoFragment_ViewBinding(ProviderRatingInfoFragment target, View source) {
		this.target = target;

		target.titleTextView = Utils.findRequiredViewAsType(source, R.id.provider_profile_rate_title_text, "field 'titleTextView'", TextView.class);
		target.rateBodyTextView = Utils.findRequiredViewAsType(source, R.id.provider_profile_rate_interaction_text, "field 'rateBodyTextView'", TextView.class);
		// Must find a MetaRatingBar, because the fragment calls that class's methods, such as
		// setRatingListener and setRatingsAlpha, on this field.
		target.ratingBar = Utils.findRequiredViewAsType(source, R.id.provider_profile_rating_bar, "field 'ratingBar'", MetaRatingBar.class);
	}

	@Override
	public void unbind() {
		ProviderRatingInfoFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleTextView = null;
		target.rateBodyTextView = null;
		target.ratingBar = null;
	}
}
