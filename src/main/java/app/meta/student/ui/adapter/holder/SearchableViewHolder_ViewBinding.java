/*
 * Wires and releases the name text view of a SearchableViewHolder through ButterKnife: the
 * constructor looks the view up in the given source view, and unbind clears it, after which a
 * second unbind throws IllegalStateException.
 */
package app.meta.student.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class SearchableViewHolder_ViewBinding implements Unbinder {
  private SearchableViewHolder target;

  public SearchableViewHolder_ViewBinding(SearchableViewHolder target, View source) {
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.searchable_text, "field 'nameText'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchableViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
  }
}
