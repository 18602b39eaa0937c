/*
 * Connects the fragment's list field and its two buttons to the inflated layout, and routes button
 * clicks to the fragment's select and clear handlers. unbind undoes all of this.
 */
package app.meta.student.ui.fragment.filter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EnhancedFilterChildrenFragment_ViewBinding implements Unbinder {
  private EnhancedFilterChildrenFragment target;

  private View filterSelectView;

  private View filterClearButtonView;

  public EnhancedFilterChildrenFragment_ViewBinding(final EnhancedFilterChildrenFragment target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type, so a layout
    // mismatch fails here, at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_children, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.filter_select, "method 'onFiltersSelect'");
    // The view is kept so unbind can remove the listener later. The debouncing listener ignores
    // rapid repeated clicks.
    filterSelectView = view;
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
    EnhancedFilterChildrenFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    filterSelectView.setOnClickListener(null);
    filterSelectView = null;
    filterClearButtonView.setOnClickListener(null);
    filterClearButtonView = null;
  }
}
