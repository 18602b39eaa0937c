/*
 * Binds the new password fragment's two fields, their layouts and the save button. Save clicks go
 * through a debounced listener to onSaveButtonClicked. The save button is the only view with a
 * listener, so it is the only view this class keeps for unbind. unbind clears the fragment's
 * fields and that listener, and throws if called twice.
 */
package app.meta.student.ui.fragment.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmenix.reusablecomponents.assistivetextinputlayout.AssistiveTextInputLayout;

public final class NewPasswordFragment_ViewBinding implements Unbinder {
  private NewPasswordFragment target;

  private View saveView;

  public NewPasswordFragment_ViewBinding(final NewPasswordFragment target, View source) {
    this.target = target;

    // Each lookup throws at once if its view is missing or has the wrong type, and the message
    // names the field.
    target.passwordTextInputLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordTextInputLayout'", AssistiveTextInputLayout.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.new_password_password_text, "field 'passwordEditText'", EditText.class);
    target.confirmPasswordTextInputLayout = Utils.findRequiredViewAsType(source, R.id.confirm_password_layout, "field 'confirmPasswordTextInputLayout'", AssistiveTextInputLayout.class);
    target.confirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.new_password_confirm_password_text, "field 'confirmPasswordEditText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.new_password_save_button, "field 'saveButton' and method 'onSaveButtonClicked'");
    target.saveButton = Utils.castView(view, R.id.new_password_save_button, "field 'saveButton'", Button.class);
    saveView = view;
    // Debounced, so a fast second tap does not call savePassword again before the posted reset has
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NewPasswordFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a repeat call hits the guard above before touching any field.
    this.target = null;

    target.passwordTextInputLayout = null;
    target.passwordEditText = null;
    target.confirmPasswordTextInputLayout = null;
    target.confirmPasswordEditText = null;
    target.saveButton = null;

    // Detaching the listener stops the old button from calling into the fragment after unbind.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
