/*
 * Connects DeactivateAccountFragment to its layout. It looks up the email field, the password
 * layout and the password field by id. It also stores the deactivate button and attaches a
 * debounced click listener that calls onDeactivateButtonClicked. unbind nulls those four fields,
 * removes the listener and forgets both the fragment and the button view.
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

public final class DeactivateAccountFragment_ViewBinding implements Unbinder {
  private DeactivateAccountFragment target;

  private View deactivateButtonView;

  public DeactivateAccountFragment_ViewBinding(final DeactivateAccountFragment target,
      View source) {
    this.target = target;

    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.deactivate_account_email_text, "field 'emailEditText'", EditText.class);
    target.passwordTextInputLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordTextInputLayout'", TextInputLayout.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.deactivate_account_password_text, "field 'passwordEditText'", EditText.class);
    View view;
    // One lookup serves both the field and the click handler, and the message names both, so a
    // missing id reports which bindings failed.
    view = Utils.findRequiredView(source, R.id.deactivate_account_deactivate_button, "field 'deactivateButton' and method 'onDeactivateButtonClicked'");
    target.deactivateButton = Utils.castView(view, R.id.deactivate_account_deactivate_button, "field 'deactivateButton'", Button.class);
    deactivateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDeactivateButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DeactivateAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a second unbind throws at the check above instead of
    // touching fields that are already cleared.
    this.target = null;

    target.emailEditText = null;
    target.passwordTextInputLayout = null;
    target.passwordEditText = null;
    target.deactivateButton = null;

    // Without this the button would keep a listener that still holds the fragment after unbind.
    deactivateButtonView.setOnClickListener(null);
    deactivateButtonView = null;
  }
}
