/*
 * Binds a SignInWithEmailFragment to its layout. Four views are looked up and stored in the
 * fragment with no listeners. The sign-in button is stored too and given a debounced click
 * listener that calls onSignInButtonClicked. unbind may run once; it nulls all five fragment
 * fields and removes that listener.
 */
package app.meta.student.ui.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SignInWithEmailFragment_ViewBinding implements Unbinder {
  private SignInWithEmailFragment target;

  /**
   * Only the sign-in button is kept here, because it is the only view with a listener for unbind
   * to remove.
   */
  private View signInView;

  public SignInWithEmailFragment_ViewBinding(final SignInWithEmailFragment target, View source) {
    this.target = target;

    target.emailTextInputLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailTextInputLayout'", TextInputLayout.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.enter_email_editText, "field 'emailEditText'", EditText.class);
    target.passwordTextInputLayoutLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordTextInputLayoutLayout'", TextInputLayout.class);
    // The password field is cast to TextInputEditText, so construction fails if the layout uses
    // another class for that id.
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_editText, "field 'passwordEditText'", TextInputEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sign_in_button, "field 'signInButton' and method 'onSignInButtonClicked'");
    target.signInButton = Utils.castView(view, R.id.sign_in_button, "field 'signInButton'", Button.class);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSignInButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SignInWithEmailFragment target = this.target;
    // A second call throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailTextInputLayout = null;
    target.emailEditText = null;
    target.passwordTextInputLayoutLayout = null;
    target.passwordEditText = null;
    target.signInButton = null;

    signInView.setOnClickListener(null);
    signInView = null;
  }
}
