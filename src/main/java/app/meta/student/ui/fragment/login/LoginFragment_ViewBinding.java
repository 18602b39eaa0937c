/*
 * Attaches debounced click listeners from five buttons in the login layout to the matching
 * LoginFragment methods. No fragment fields are assigned; only the button views are kept, so
 * unbind can remove each listener. Every lookup uses findRequiredView, so construction fails if
 * any of the five ids is missing from the inflated view.
 */
package app.meta.student.ui.fragment.login;

import android.view.View;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind; a second unbind call sees null here and throws.
   */
  private LoginFragment target;

  private View signInWithEmailButton;

  private View signInWithPhoneButton;

  private View forgotPasswordButton;

  private View changedMobileNumberButton;

  private View signUpButton;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // Each button is bound the same way: look up the required view, keep it in a field for unbind,
    // then set a debouncing listener that calls one fragment method.
    view = Utils.findRequiredView(source, R.id.login_sign_in_with_email_button, "method 'onLoginWithEmailButtonClicked'");
    signInWithEmailButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLoginWithEmailButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sign_in_with_phone_number_button, "method 'onLoginWithPhoneNumberButtonClicked'");
    signInWithPhoneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLoginWithPhoneNumberButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forgot_password_button, "method 'onForgotPasswordButtonClicked'");
    forgotPasswordButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onForgotPasswordButtonClicked();
      }
    });
    // The changed-mobile-number view is only a click target here and is not stored in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.login_changed_mobile_number, "method 'onChangedMobileNumberButtonClicked'");
    changedMobileNumberButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChangedMobileNumberButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sign_up_button, "method 'onSignUpButtonClicked'");
    signUpButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSignUpButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // No local copy of target is taken, because no fragment fields need clearing here.
    target = null;

    // Each stored view has its listener set to null before its reference is dropped, so later taps
    // no longer reach the fragment.
    signInWithEmailButton.setOnClickListener(null);
    signInWithEmailButton = null;
    signInWithPhoneButton.setOnClickListener(null);
    signInWithPhoneButton = null;
    forgotPasswordButton.setOnClickListener(null);
    forgotPasswordButton = null;
    changedMobileNumberButton.setOnClickListener(null);
    changedMobileNumberButton = null;
    signUpButton.setOnClickListener(null);
    signUpButton = null;
  }
}
