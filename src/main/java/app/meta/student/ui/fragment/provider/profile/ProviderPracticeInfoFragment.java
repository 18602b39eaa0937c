/*
 * Shows a provider's practice: its name, address and opening hours for each weekday.
 * onProviderSelected hands the provider to the PracticePresenter, which pushes text back through
 * the show methods. A tap on the address goes to the presenter's onMapClicked. openMap is the
 * callback that then launches a map app for the given address.
 */
package app.meta.student.ui.fragment.provider.profile;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import app.meta.student.R;
import app.meta.student.domain.entity.Provider;
import app.meta.student.contract.ProviderAware;
import app.meta.student.presentation.provider.PracticePresenter;
import app.meta.student.ui.provider.edit.ProviderPracticeInfoView;
import app.meta.student.ui.fragment.base.KeyboardFragment;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.collection.ArrayMap;

public final class ProviderPracticeInfoFragment extends KeyboardFragment<PracticePresenter> implements ProviderPracticeInfoView, ProviderAware {

	@BindView(R.id.provider_profile_practice_name_text)
	TextView practiceNameTextView;
	@BindView(R.id.provider_profile_practice_address_text)
	TextView practiceAddressTextView;

	@BindView(R.id.provider_profile_monday_hour_text)
	TextView mondayHourTextView;
	@BindView(R.id.provider_profile_tuesday_hour_text)
	TextView tuesdayHourTextView;
	@BindView(R.id.provider_profile_wednesday_hour_text)
	TextView wednesdayHourTextView;
	@BindView(R.id.provider_profile_thursday_hour_text)
	TextView thursdayHourTextView;
	@BindView(R.id.provider_profile_friday_hour_text)
	TextView fridayHourTextView;
	@BindView(R.id.provider_profile_saturday_hour_text)
	TextView saturdayHourTextView;
	@BindView(R.id.provider_profile_sunday_hour_text)
	TextView sundayHourTextView;

	@Override
	protected String getTitle() {
		return "";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_provider_practice_info;
	}

	@Override
	protected PracticePresenter createPresenter() {
		return PracticePresenter.create();
	}

	@Override
	public void showPracticeName(String practiceName) {
		practiceNameTextView.setText(practiceName);
	}

	@Override
	public void showPracticeAddress(String address) {
		practiceAddressTextView.setText(address);
	}

	@Override
	public void showBusinessHours(ArrayMap<String, String> weekDayToBusinessHour) {
		// Each day is looked up by its lowercase English name. A day missing from the map gives
		// null, which setText shows as empty text. For example, a map holding only monday and
		// friday leaves the other five rows blank.
		mondayHourTextView.setText(weekDayToBusinessHour.get("monday"));
		tuesdayHourTextView.setText(weekDayToBusinessHour.get("tuesday"));
		wednesdayHourTextView.setText(weekDayToBusinessHour.get("wednesday"));
		thursdayHourTextView.setText(weekDayToBusinessHour.get("thursday"));
		fridayHourTextView.setText(weekDayToBusinessHour.get("friday"));
		saturdayHourTextView.setText(weekDayToBusinessHour.get("saturday"));
		sundayHourTextView.setText(weekDayToBusinessHour.get("sunday"));
	}

	@Override
	public void openMap(String address) {
		// A geo URI at 0,0 with a q query asks the map app to search for the address text rather
		// than show a fixed coordinate.
		Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + address);
		Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
		// setPackage limits the intent to one app, instead of letting the system choose among any
		// handlers of the URI.
		mapIntent.setPackage("com.google.android.apps.maps");
		startActivity(mapIntent);
	}

	@Override
	public void onProviderSelected(Provider provider) {
		getPresenter().loadPractice(provider);
	}

	@OnClick(R.id.provider_profile_practice_address_text)
	public void onPracticeAddressClicked() {
		getPresenter().onMapClicked();
	}
}
