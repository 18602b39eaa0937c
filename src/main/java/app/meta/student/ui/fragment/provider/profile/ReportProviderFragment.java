/*
 * Screen for reporting a provider with a written reason. newInstance stores the provider id in the
 * arguments, which createPresenter reads. Changes to the reason text stream to the
 * ProviderSearchPresenter. The presenter calls back with the character count for the counter,
 * whether the report button is enabled, and onSaveSuccess to leave the screen.
 */
package app.meta.student.ui.fragment.provider.profile;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.presentation.provider.ProviderSearchPresenter;
import app.meta.student.ui.provider.edit.ProviderSearchView;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;

public final class ReportProviderFragment extends ListenerFragment<ProviderSearchPresenter> implements ProviderSearchView {

	@BindView(R.id.report_provider_reason_text)
	EditText reasonEditText;
	@BindView(R.id.report_provider_counter_text)
	TextView counterTextView;
	@BindView(R.id.report_provider_report_button)
	Button reportButton;

	/**
	 * Limit read from an integer resource; it is used only to build the counter text.
	 */
	private int maxReasonLength;

	/**
	 * The only place the provider_id argument is set, so the fragment must be built here for
	 * createPresenter to find the id.
	 */
	public static ReportProviderFragment newInstance(String providerId) {
		final ReportProviderFragment fragment = new ReportProviderFragment();
		final Bundle args = new Bundle();
		args.putString("provider_id", providerId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected String getTitle() {
		return getString(R.string.report_and_block_provider);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_report_provider;
	}

	@Override
	protected ProviderSearchPresenter createPresenter() {
		// getArguments is read when the presenter is created, so the arguments must already be set
		// by newInstance.
		return ProviderSearchPresenter.create(getArguments().getString("provider_id"));
	}

	@Override
	protected void setupViews() {
		super.setupViews();

		setListenerValue(R.drawable.ic_close);

		// Read once here, so setSaveCode must not run before setupViews. With a limit of 500 and
		// 12 characters typed, the counter is built from 12 and 500.
		maxReasonLength = getResources().getInteger(R.integer.report_provider_reason_max_length);
	}

	@Override
	protected void bindInputs() {
		super.bindInputs();

		// Feeds the reason text changes to the presenter
		getPresenter().bindSearchInput(RxTextView.textChanges(reasonEditText));
	}

	@Override
	public void showSaveProgress() {
		// Focus is requested first so the opened keyboard types into the reason field.
		reasonEditText.requestFocus();
		showKeyboard(reasonEditText);
	}

	@Override
	public void setSaveCode(int charactersCount) {
		// The count and the limit fill the reason_counter placeholders in that order.
		counterTextView.setText(getString(R.string.reason_counter, charactersCount, maxReasonLength));
	}

	@Override
	public void setSaveButtonEnabled(boolean enabled) {
		// The presenter decides when reporting is allowed; this only reflects its decision on the
		// button.
		reportButton.setEnabled(enabled);
	}

	@Override
	public void onSaveSuccess() {
		// Leaves the screen by popping the back stack through the shared Navigator.
		Navigator.getInstance().popBackStack();
	}

	@OnClick(R.id.report_provider_report_button)
	public void onReportButtonClicked() {
		// The presenter's search call is what submits the report here; onSaveSuccess closes
		// the screen.
		getPresenter().search();
	}
}
