/*
 * Connects VerifyEmailFragment to its inflated layout. The constructor looks up each view by id
 * and stores it in the fragment's fields. It attaches listeners that pass resend clicks, continue
 * clicks and code-field focus changes to the fragment's handler methods. The views that carry
 * listeners are also kept here so unbind can detach them. The constructor runs once the layout
 * exists, and unbind may run only once.
 */
package app.meta.student.ui.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

public final class VerifyEmailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private VerifyEmailFragment target;

  private View verificationCodeView;

  private View resendCodeView;

  private View continueView;

  public VerifyEmailFragment_ViewBinding(final VerifyEmailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming this field and method, if the layout lacks the id, so a
    // missing view fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.resend_code_textView, "field 'resendTextView' and method 'onResendCodeTextClicked'");
    // castView checks that the found view is a TextView and fails with the field's description if
    // it is not.
    target.resendTextView = Utils.castView(view, R.id.resend_code_textView, "field 'resendTextView'", TextView.class);
    resendCodeView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread moves past
    // the current one, so a quick double tap makes one resend request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResendCodeTextClicked();
      }
    });
    target.emailHeaderText = Utils.findRequiredViewAsType(source, R.id.verify_email_header_text, "field 'emailHeaderText'", TextView.class);
    target.verificationCodeTextInputLayout = Utils.findRequiredViewAsType(source, R.id.verification_code_layout, "field 'verificationCodeTextInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.enter_verification_code_editText, "field 'verificationCodeEditText' and method 'onNickPinTextFocusChanged'");
    target.verificationCodeEditText = Utils.castView(view, R.id.enter_verification_code_editText, "field 'verificationCodeEditText'", EditText.class);
    verificationCodeView = view;
    // A plain focus listener, so each change, whether focus is gained or lost, is passed on.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onNickPinTextFocusChanged(hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_verification_code_continue_button, "field 'continueButton' and method 'onContinueButtonClicked'");
    target.continueButton = Utils.castView(view, R.id.enter_verification_code_continue_button, "field 'continueButton'", Button.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyEmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeated call throws instead of running the
    // clean-up twice.
    this.target = null;

    target.resendTextView = null;
    target.emailHeaderText = null;
    target.verificationCodeTextInputLayout = null;
    target.verificationCodeEditText = null;
    target.continueButton = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listeners after unbinding.
    resendCodeView.setOnClickListener(null);
    resendCodeView = null;
    verificationCodeView.setOnFocusChangeListener(null);
    verificationCodeView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
