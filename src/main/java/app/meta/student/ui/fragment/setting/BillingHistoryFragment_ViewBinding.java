/*
 * Binds the history fragment's list and empty-state text by id, and unbind clears both fields and
 * forgets the fragment; calling unbind twice throws IllegalStateException because the stored
 * target is already null.
 */
package app.meta.student.ui.fragment.setting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class BillingHistoryFragment_ViewBinding implements Unbinder {
  private BillingHistoryFragment target;

  public BillingHistoryFragment_ViewBinding(BillingHistoryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.historyEmptyText = Utils.findRequiredViewAsType(source, R.id.history_empty_text, "field 'historyEmptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    BillingHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.recyclerView = null;
    target.historyEmptyText = null;
  }
}
