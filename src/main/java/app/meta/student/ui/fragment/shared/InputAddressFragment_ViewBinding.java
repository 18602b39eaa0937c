/*
 * Binds the search field and the result list of InputAddressFragment by id, failing if either is
 * missing or of another class. unbind nulls both fields, and calling it a second time throws
 * IllegalStateException.
 */
package app.meta.student.ui.fragment.shared;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class InputAddressFragment_ViewBinding implements Unbinder {
  private InputAddressFragment target;

  public InputAddressFragment_ViewBinding(InputAddressFragment target, View source) {
    this.target = target;

    target.addressEditText = Utils.findRequiredViewAsType(source, R.id.search_input_text, "field 'addressEditText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InputAddressFragment target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressEditText = null;
    target.recyclerView = null;
  }
}
