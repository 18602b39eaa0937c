/*
 * Binds ReportProviderFragment's reason field, counter and report button, and sends report button
 * clicks to onReportButtonClicked. unbind clears the fields and removes the listener.
 */
package app.meta.student.ui.fragment.provider.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ReportProviderFragment_ViewBinding implements Unbinder {
	private ReportProviderFragment target;

	/**
	 * Same view as the reportButton field, kept so the listener can still be removed after that
	 * field is nulled.
	 */
	private View reportButtonView;

	public ReportProviderFragment_ViewBinding(ReportProviderFragment target, View source) {
		this.target = target;

		target.reasonEditText = Utils.findRequiredViewAsType(source, R.id.report_provider_reason_text, "field 'reasonEditText'", EditText.class);
		target.counterTextView = Utils.findRequiredViewAsType(source, R.id.report_provider_counter_text, "field 'counterTextView'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.report_provider_report_button, "field 'reportButton' and method 'onReportButtonClicked'");
		target.reportButton = Utils.castView(view, R.id.report_provider_report_button, "field 'reportButton'", Button.class);
		reportButtonView = view;
		// Debouncing means a fast double tap reaches onReportButtonClicked once, so that tap does
		// not call search twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onReportButtonClicked();
			}
		});
	}

	@Override
	public void unbind() {
		ReportProviderFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.reasonEditText = null;
		target.counterTextView = null;
		target.reportButton = null;

		// Removing the listener releases the anonymous class's hold on the fragment it captured.
		reportButtonView.setOnClickListener(null);
		reportButtonView = null;
	}
}
