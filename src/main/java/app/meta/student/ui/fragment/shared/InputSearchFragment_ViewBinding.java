/*
 * Binds InputSearchFragment's label, message, input layout, clearable input and result list by id.
 * Each view is checked for presence and class, so a layout mismatch fails in the constructor
 * rather than at first use. unbind clears the target first, which makes a second call throw, and
 * then nulls all five fields.
 */
package app.meta.student.ui.fragment.shared;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;
import app.meta.student.ui.customview.ClearableEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

public final class InputSearchFragment_ViewBinding implements Unbinder {
  private InputSearchFragment target;

  public InputSearchFragment_ViewBinding(InputSearchFragment target, View source) {
    this.target = target;

    target.textInputSearchLabel = Utils.findRequiredViewAsType(source, R.id.input_search_label_text, "field 'textInputSearchLabel'", TextView.class);
    target.textInputSearchMessage = Utils.findRequiredViewAsType(source, R.id.input_search_message_text, "field 'textInputSearchMessage'", TextView.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.search_input_layout, "field 'textInputLayout'", TextInputLayout.class);
    // Cast to the app's ClearableEditText, so the layout must use that class for this id, not a
    // plain EditText.
    target.inputText = Utils.findRequiredViewAsType(source, R.id.search_input_text, "field 'inputText'", ClearableEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InputSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textInputSearchLabel = null;
    target.textInputSearchMessage = null;
    target.textInputLayout = null;
    target.inputText = null;
    target.recyclerView = null;
  }
}
