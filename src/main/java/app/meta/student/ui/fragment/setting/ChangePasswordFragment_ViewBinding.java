/*
 * Attaches ChangePasswordFragment to its layout. Six input views, three layouts and three text
 * fields, are looked up by id into the fragment's fields, and the change button is stored and
 * given a click listener that forwards to onChangePasswordButtonClicked. unbind reverses this: it
 * nulls the fragment's fields, then detaches the listener and drops the kept button view.
 */
package app.meta.student.ui.fragment.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.garmenix.reusablecomponents.assistivetextinputlayout.AssistiveTextInputLayout;

public final class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  private View changeButtonView;

  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    target.currentPasswordTextInputLayout = Utils.findRequiredViewAsType(source, R.id.current_password_layout, "field 'currentPasswordTextInputLayout'", TextInputLayout.class);
    target.currentPasswordEditText = Utils.findRequiredViewAsType(source, R.id.change_password_current_password_text, "field 'currentPasswordEditText'", EditText.class);
    // The class passed here must match the actual view in the layout, otherwise the lookup throws
    // as soon as the fragment is bound.
    target.newPasswordTextInputLayout = Utils.findRequiredViewAsType(source, R.id.new_password_layout, "field 'newPasswordTextInputLayout'", AssistiveTextInputLayout.class);
    target.newPasswordEditText = Utils.findRequiredViewAsType(source, R.id.change_password_new_password_text, "field 'newPasswordEditText'", EditText.class);
    target.confirmNewPasswordTextInputLayout = Utils.findRequiredViewAsType(source, R.id.confirm_new_password_layout, "field 'confirmNewPasswordTextInputLayout'", AssistiveTextInputLayout.class);
    target.confirmNewPasswordEditText = Utils.findRequiredViewAsType(source, R.id.change_password_confirm_new_password_text, "field 'confirmNewPasswordEditText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.change_password_change_button, "field 'changePasswordButton' and method 'onChangePasswordButtonClicked'");
    target.changePasswordButton = Utils.castView(view, R.id.change_password_change_button, "field 'changePasswordButton'", Button.class);
    // Kept in a binder field because unbind still needs this view after the fragment's button
    // field has been nulled.
    changeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target is the final constructor parameter, so the listener keeps pointing at the
        // fragment even after unbind has nulled the binder's own target field; removing the
        // listener in unbind is what breaks that link.
        target.onChangePasswordButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentPasswordTextInputLayout = null;
    target.currentPasswordEditText = null;
    target.newPasswordTextInputLayout = null;
    target.newPasswordEditText = null;
    target.confirmNewPasswordTextInputLayout = null;
    target.confirmNewPasswordEditText = null;
    target.changePasswordButton = null;

    changeButtonView.setOnClickListener(null);
    changeButtonView = null;
  }
}
