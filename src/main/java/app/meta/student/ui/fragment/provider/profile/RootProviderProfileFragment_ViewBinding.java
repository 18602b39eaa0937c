/*
 * Attaches the profile fragment's two text links. Each required view is looked up in the inflated
 * layout, stored in the fragment's field, and given a debounced click listener that calls the
 * matching handler. The views are also kept here so unbind can detach the listeners; unbind may
 * succeed only once per binding.
 */
package app.meta.student.ui.fragment.provider.profile;

import android.view.View;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class RootProviderProfileFragment_ViewBinding implements Unbinder {
    private RootProviderProfileFragment target;
    private View reportProviderView;
    private View discontinueProviderView;

    public RootProviderProfileFragment_ViewBinding(RootProviderProfileFragment target, View source) {
        this.target = target;
        // findRequiredView throws if the id is missing from source, using the description string
        // in its message.
        View reportProvider = Utils.findRequiredView(source, R.id.provider_profile_report_provider_text, "field 'reportProviderTextView' and method 'onReportProviderClicked'");
        target.reportProviderTextView = Utils.castView(reportProvider, R.id.provider_profile_report_provider_text, "field 'reportProviderTextView'", TextView.class);
        reportProviderView = reportProvider;
        // The debouncing listener ignores rapid repeat taps, so a double tap triggers
        // onReportProviderClicked once.
        reportProvider.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReportProviderClicked();
            }
        });
        View discontinueProvider = Utils.findRequiredView(source, R.id.provider_profile_discontinue_provider_text, "field 'discontinueRelationshipTextView' and method 'onDiscontinueProviderTextClicked'");
        target.discontinueRelationshipTextView = Utils.castView(discontinueProvider, R.id.provider_profile_discontinue_provider_text, "field 'discontinueRelationshipTextView'", TextView.class);
        discontinueProviderView = discontinueProvider;
        discontinueProvider.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDiscontinueProviderTextClicked();
            }
        });
    }

    @Override
    public void unbind() {
        RootProviderProfileFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clears target first, so any later call fails the check above.
            this.target = null;
            target.reportProviderTextView = null;
            target.discontinueRelationshipTextView = null;
            // Removing the listener releases the anonymous class's reference to the fragment.
            this.reportProviderView.setOnClickListener(null);
            this.reportProviderView = null;
            this.discontinueProviderView.setOnClickListener(null);
            this.discontinueProviderView = null;
        }
    }
}
