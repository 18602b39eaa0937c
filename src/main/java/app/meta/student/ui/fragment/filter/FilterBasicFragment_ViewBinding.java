/*
 * Binds the four basic filter buttons, both one by one and as a list, and routes taps on the
 * advanced-filter text to the fragment. unbind clears all of these fields and removes the click
 * listener.
 */
package app.meta.student.ui.fragment.filter;

import android.view.View;
import android.widget.CompoundButton;

import app.meta.student.R;
import app.meta.student.ui.customview.CheckableButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class FilterBasicFragment_ViewBinding implements Unbinder {
    private FilterBasicFragment target;

    private View advancedFilterTextView;

    public FilterBasicFragment_ViewBinding(final FilterBasicFragment target,
                                           View source) {
        this.target = target;

        View view;
        // Each required lookup throws at bind time if the id is absent or the view is not of the
        // given type.
        target.anxiousButton = Utils.findRequiredViewAsType(source,
                R.id.basic_filter_anxious_text, "field 'anxiousButton'", CheckableButton.class);
        target.depressedButton = Utils.findRequiredViewAsType(source,
                R.id.basic_filter_depressed_text, "field 'depressedButton'", CheckableButton.class);
        target.sexualityButton = Utils.findRequiredViewAsType(source,
                R.id.basic_filter_sexuality_text, "field 'sexualityButton'", CheckableButton.class);
        target.addictionButton = Utils.findRequiredViewAsType(source,
                R.id.basic_filter_addiction_text, "field 'addictionButton'", CheckableButton.class);
        view = Utils.findRequiredView(source, R.id.basic_filter_advanced_filter_text, "method 'onAdvancedFilterTextClicked'");
        // The view is kept only so unbind can detach the listener. The debouncing listener ignores
        // quick repeated taps.
        advancedFilterTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onAdvancedFilterTextClicked();
            }
        });
        // Each id is looked up a second time as a CompoundButton, so the list holds the same four
        // view objects as the single fields, in the order declared. Required lookups throw instead
        // of returning null, so the null filter keeps all four.
        target.basicFilters = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.basic_filter_anxious_text, "field 'basicFilters'", CompoundButton.class)
                , Utils.findRequiredViewAsType(source, R.id.basic_filter_depressed_text, "field 'basicFilters'", CompoundButton.class)
                , Utils.findRequiredViewAsType(source, R.id.basic_filter_sexuality_text, "field 'basicFilters'", CompoundButton.class)
                , Utils.findRequiredViewAsType(source, R.id.basic_filter_addiction_text, "field 'basicFilters'", CompoundButton.class));
    }

    @Override
    public void unbind() {
        FilterBasicFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.anxiousButton = null;
        target.depressedButton = null;
        target.sexualityButton = null;
        target.addictionButton = null;
        target.basicFilters = null;

        advancedFilterTextView.setOnClickListener(null);
        advancedFilterTextView = null;
    }
}
