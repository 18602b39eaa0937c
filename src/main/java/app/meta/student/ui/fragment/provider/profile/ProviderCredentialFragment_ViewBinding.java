/*
 * Binds the credential fragment's single RecyclerView from the inflated layout and nulls it on
 * unbind. A missing id, or a view that is not a RecyclerView, fails at construction.
 */
package app.meta.student.ui.fragment.provider.profile;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ProviderCredentialFragment_ViewBinding implements Unbinder {
  private ProviderCredentialFragment target;

  public ProviderCredentialFragment_ViewBinding(ProviderCredentialFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProviderCredentialFragment target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
