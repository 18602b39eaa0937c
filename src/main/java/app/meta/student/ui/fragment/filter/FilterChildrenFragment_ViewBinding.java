/*
 * Connects the special-filter fragment's attribute list and its select and clear buttons to the
 * inflated layout, and undoes that in unbind.
 */
package app.meta.student.ui.fragment.filter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class FilterChildrenFragment_ViewBinding implements Unbinder {
    private FilterChildrenFragment target;

    private View filterSelectView;

    private View filterClearButtonView;

    public FilterChildrenFragment_ViewBinding(final FilterChildrenFragment target,
                                              View source) {
        this.target = target;

        View view;
        // Throws at bind time if the layout lacks list_children or the view is not a RecyclerView.
        target.listChildren = Utils.findRequiredViewAsType(source,
                R.id.list_children, "field 'listChildren'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.filter_select, "method 'onFiltersSelect'");
        // The button views are kept in fields because unbind needs them to drop the click
        // listeners.
        filterSelectView = view;
        // The listener is debounced, so rapid repeated taps are ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onFiltersSelect();
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_clear_button, "method 'onClearFiltersSelect'");
        filterClearButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClearFiltersSelect();
            }
        });
    }

    @Override
    public void unbind() {
        FilterChildrenFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listChildren = null;

        // The listeners are removed before the fields are nulled, so the views no longer hold
        // listeners that reference the fragment.
        filterSelectView.setOnClickListener(null);
        filterSelectView = null;
        filterClearButtonView.setOnClickListener(null);
        filterClearButtonView = null;
    }
}
