/*
 * Wires ChangeEmailFragment to its layout. Four input views are looked up by id and stored in the
 * fragment's fields, and the update button is both stored and given a click listener that calls
 * onUpdateEmailAddressButtonClicked. The button's view is also kept in its own field so that
 * unbind can remove the listener after clearing the fragment's fields.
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

public final class ChangeEmailFragment_ViewBinding implements Unbinder {
  private ChangeEmailFragment target;

  private View updateButtonView;

  public ChangeEmailFragment_ViewBinding(final ChangeEmailFragment target, View source) {
    this.target = target;

    target.emailTextInputLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailTextInputLayout'", TextInputLayout.class);
    target.passwordTextInputLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordTextInputLayout'", TextInputLayout.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.change_email_email_text, "field 'emailEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.change_email_password_text, "field 'passwordEditText'", EditText.class);
    View view;
    // The button is fetched as a plain View first, so the same reference can carry the click
    // listener and also be cast to Button for the field.
    view = Utils.findRequiredView(source, R.id.change_email_update_button, "field 'updateEmailAddressButton' and method 'onUpdateEmailAddressButtonClicked'");
    target.updateEmailAddressButton = Utils.castView(view, R.id.change_email_update_button, "field 'updateEmailAddressButton'", Button.class);
    updateButtonView = view;
    // DebouncingOnClickListener collapses rapid repeat clicks, so a quick double tap does not call
    // the submit handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUpdateEmailAddressButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeEmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailTextInputLayout = null;
    target.passwordTextInputLayout = null;
    target.emailEditText = null;
    target.passwordEditText = null;
    target.updateEmailAddressButton = null;

    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
  }
}
