/*
 * Looks up BuzzFragment's three required views when its layout is bound, throwing if any id is
 * missing, and sets the fields back to null in unbind.
 */
package app.meta.student.ui.fragment.buzz;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class BuzzFragment_ViewBinding implements Unbinder {
  private BuzzFragment target;

  public BuzzFragment_ViewBinding(BuzzFragment target, View source) {
    this.target = target;

    target.buzzEmptyViews = Utils.findRequiredViewAsType(source, R.id.buzz_empty_views, "field 'buzzEmptyViews'", LinearLayout.class);
    target.buzzListViews = Utils.findRequiredViewAsType(source, R.id.buzz_list_views, "field 'buzzListViews'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BuzzFragment target = this.target;
    // A second unbind throws IllegalStateException, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buzzEmptyViews = null;
    target.buzzListViews = null;
    target.recyclerView = null;
  }
}
