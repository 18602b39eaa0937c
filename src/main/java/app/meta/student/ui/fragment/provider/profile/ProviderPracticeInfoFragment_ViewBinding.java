/*
 * Connects ProviderPracticeInfoFragment's nine text views to the inflated layout and sends clicks
 * on the address text to onPracticeAddressClicked. The address view is both a field of the
 * fragment and a click target. It is found once, cast for the field, and kept here so unbind can
 * remove its listener.
 */
package app.meta.student.ui.fragment.provider.profile;

import android.view.View;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ProviderPracticeInfoFragment_ViewBinding implements Unbinder {
	private ProviderPracticeInfoFragment target;

	/**
	 * Holds the same view as the fragment's practiceAddressTextView. It stays set after that field
	 * is nulled, so the listener can still be removed.
	 */
	private View addressView;

	public ProviderPracticeInfoFragment_ViewBinding(ProviderPracticeInfoFragment target, View source) {
		this.target = target;

		target.practiceNameTextView = Utils.findRequiredViewAsType(source, R.id.provider_profile_practice_name_text, "field 'practiceNameTextView'", TextView.class);
		View view;
		// One lookup serves both the field and the click method, so the description names both for
		// the error raised when the id is missing.
		view = Utils.findRequiredView(source, R.id.provider_profile_practice_address_text, "field 'practiceAddressTextView' and method 'onPracticeAddressClicked'");
		// castView checks that the found view is a TextView, so a mismatch fails here rather than
		// at the first setText.
		target.practiceAddressTextView = Utils.castView(view, R.id.provider_profile_practice_address_text, "field 'practiceAddressTextView'", TextView.class);
		addressView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onPracticeAddressClicked();
			}
		});
		target.mondayHourTextView = Utils.findRequiredViewAsType(source, R.id.provider_profile_monday_hour_text, "field 'mondayHourTextView'", TextView.class);
		target.tuesdayHourTextView = Utils.findRequiredViewAsType(source, R.id.provider_profile_tuesday_hour_text, "field 'tuesdayHourTextView'", TextView.class);
		target.wednesdayHourTextView = Utils.findRequiredViewAsType(source, R.id.provider_profile_wednesday_hour_text, "field 'wednesdayHourTextView'", TextView.class);
		target.thursdayHourTextView = Utils.findRequiredViewAsType(source, R.id.provider_profile_thursday_hour_text, "field 'thursdayHourTextView'", TextView.class);
		target.fridayHourTextView = Utils.findRequiredViewAsType(source, R.id.provider_profile_friday_hour_text, "field 'fridayHourTextView'", TextView.class);
		target.saturdayHourTextView = Utils.findRequiredViewAsType(source, R.id.provider_profile_saturday_hour_text, "field 'saturdayHourTextView'", TextView.class);
		target.sundayHourTextView = Utils.findRequiredViewAsType(source, R.id.provider_profile_sunday_hour_text, "field 'sundayHourTextView'", TextView.class);
	}

	@Override
	public void unbind() {
		ProviderPracticeInfoFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.practiceNameTextView = null;
		target.practiceAddressTextView = null;
		target.mondayHourTextView = null;
		target.tuesdayHourTextView = null;
		target.wednesdayHourTextView = null;
		target.thursdayHourTextView = null;
		target.fridayHourTextView = null;
		target.saturdayHourTextView = null;
		target.sundayHourTextView = null;

		// The fragment's field is already null by this step, so the listener is removed through
		// the view kept in this class.
		addressView.setOnClickListener(null);
		addressView = null;
	}
}
