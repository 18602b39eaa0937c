/*
 * Binds the advanced filter fragment's specialties holder to the inflated LinearLayout and clears
 * that field again on unbind.
 */
package app.meta.student.ui.fragment.filter;

import android.view.View;
import android.widget.LinearLayout;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class FilterAdvancedFragment_ViewBinding implements Unbinder {
    private FilterAdvancedFragment target;

    public FilterAdvancedFragment_ViewBinding(FilterAdvancedFragment target,
                                              View source) {
        this.target = target;

        // Throws at bind time if the layout lacks this id or the view is not a LinearLayout.
        target.specialtiesHolder = Utils.findRequiredViewAsType(source,
                R.id.specialties_holder, "field 'specialtiesHolder'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FilterAdvancedFragment target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.specialtiesHolder = null;
    }
}
