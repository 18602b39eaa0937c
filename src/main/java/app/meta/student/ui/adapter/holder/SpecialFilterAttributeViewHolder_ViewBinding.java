/*
 * Binds the title text view of a SpecialFilterAttributeViewHolder from the row layout and clears
 * it on unbind; unbinding twice throws IllegalStateException because the holder reference is
 * nulled on the first call.
 */
package app.meta.student.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class SpecialFilterAttributeViewHolder_ViewBinding implements Unbinder {
  private SpecialFilterAttributeViewHolder target;

  public SpecialFilterAttributeViewHolder_ViewBinding(SpecialFilterAttributeViewHolder target, View source) {
    this.target = target;

    target.txtFilterChildTitle = Utils.findRequiredViewAsType(source, R.id.txt_filter_child_title, "field 'txtFilterChildTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SpecialFilterAttributeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtFilterChildTitle = null;
  }
}
