/*
 * Binds RootProviderFragment's views and its one click handler, and undoes both. The constructor
 * resolves each id from the inflated layout into the fragment's fields and builds the two view
 * groups as lists. The add-filter view serves both as the filterTextView field and as the click
 * target for onFilterTextClicked. unbind clears the fields and detaches the click listener, and
 * throws if it is called twice.
 */
package app.meta.student.ui.fragment.provider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class RootProviderFragment_ViewBinding implements Unbinder {
    private RootProviderFragment target;
    /**
     * Kept so that unbind can remove the click listener after the fragment's own field has been
     * nulled.
     */
    private View filterClickView;

    public RootProviderFragment_ViewBinding(RootProviderFragment target, View source) {
        this.target = target;

        target.freeSessionsViews = Utils.findRequiredViewAsType(source, R.id.free_sessions_views, "field 'freeSessionsViews'", ViewGroup.class);
        // Looked up once as a plain View for the listener, then cast to TextView for the field. A
        // view of another type at this id fails the cast with an error naming the field.
        View filterClickView = Utils.findRequiredView(source, R.id.add_filter_text, "field 'filterTextView' and method 'onFilterTextClicked'");
        target.filterTextView = Utils.castView(filterClickView, R.id.add_filter_text, "field 'filterTextView'", TextView.class);
        this.filterClickView = filterClickView;
        // The debouncing listener filters rapid repeated taps, so one burst of taps does not reset
        // the filters several times.
        filterClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The listener captures the constructor's target parameter, not the field, so
                // clearing this.target in unbind does not stop it. Removing the listener in unbind
                // is what ends the calls.
                target.onFilterTextClicked();
            }
        });
        target.freeSessionsTitleTextView = Utils.findRequiredViewAsType(source, R.id.free_sessions_title_text, "field 'freeSessionsTitleTextView'", TextView.class);
        target.freeSessionsBodyTextView = Utils.findRequiredViewAsType(source, R.id.free_sessions_body_text, "field 'freeSessionsBodyTextView'", TextView.class);
        target.freeSessionsNoticeTextView = Utils.findRequiredViewAsType(source, R.id.free_sessions_notice_text, "field 'freeSessionsNoticeTextView'", TextView.class);
        target.freeSessionsBanner = Utils.findRequiredView(source, R.id.eligible_programs_bar, "field 'freeSessionsBanner'");
        // This body view is bound twice: here as a TextView for its text, and below as the last
        // item of regionNotSupportedView for toggling visibility.
        target.regionNotSupportedBodyTextView = Utils.findRequiredViewAsType(source, R.id.provider_region_not_supported_found_body, "field 'regionNotSupportedBodyTextView'", TextView.class);
        // Each entry is a required lookup, so none is null, and the list keeps the header,
        // divider, body order.
        target.noResultsView = Utils.listFilteringNull(new View[]{
                Utils.findRequiredView(source, R.id.provider_no_results_found_header, "field 'noResultsView'"),
                Utils.findRequiredView(source, R.id.no_results_divider, "field 'noResultsView'"),
                Utils.findRequiredView(source, R.id.provider_no_results_found_body, "field 'noResultsView'"),
        });
        target.regionNotSupportedView = Utils.listFilteringNull(new View[]{
                Utils.findRequiredView(source, R.id.provider_region_not_supported_found_header, "field 'regionNotSupportedView'"),
                Utils.findRequiredView(source, R.id.region_not_supported_divider, "field 'regionNotSupportedView'"),
                Utils.findRequiredView(source, R.id.provider_region_not_supported_found_body, "field 'regionNotSupportedView'"),
        });
    }

    @Override
    public void unbind() {
        RootProviderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.freeSessionsViews = null;
        target.filterTextView = null;
        target.freeSessionsTitleTextView = null;
        target.freeSessionsBodyTextView = null;
        target.freeSessionsNoticeTextView = null;
        target.freeSessionsBanner = null;
        target.regionNotSupportedBodyTextView = null;
        target.noResultsView = null;
        target.regionNotSupportedView = null;

        // Detaching the listener drops the reference the anonymous listener holds to the fragment,
        // so filterClickView must not be cleared before this line.
        filterClickView.setOnClickListener(null);
        filterClickView = null;
    }
}
