/*
 * Connects VerifyPhoneNumberFragment to its inflated layout. The constructor looks up each view by
 * id, fills the fragment's fields, and attaches listeners. These send resend, continue and
 * edit-number clicks and code-field focus changes to the fragment's handlers. The header text and
 * input layout get no listener, so only the four views that have one are kept here. unbind nulls
 * the fragment's fields and detaches those listeners. It may be called only once, after the
 * constructor.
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

public final class VerifyPhoneNumberFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second call finds it null and throws.
   */
  private VerifyPhoneNumberFragment target;

  private View resendCodeView;

  private View verificationCodeView;

  private View continueView;

  /**
   * Only views with a listener are kept, since unbind has to reach them again to remove it.
   */
  private View editMobileNumberView;

  public VerifyPhoneNumberFragment_ViewBinding(final VerifyPhoneNumberFragment target, View source) {
    this.target = target;

    View view;
    target.phoneNumberHeaderText = Utils.findRequiredViewAsType(source, R.id.verify_phone_number_header_text, "field 'phoneNumberHeaderText'", TextView.class);
    // findRequiredView throws, naming the field and method in the message, when the id is missing
    // from the layout, and castView fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.resend_code_textView, "field 'resendTextView' and method 'onResendClicked'");
    target.resendTextView = Utils.castView(view, R.id.resend_code_textView, "field 'resendTextView'", TextView.class);
    resendCodeView = view;
    // The debouncing listener ignores further clicks until the main thread has moved past the
    // current one, so a double tap sends one resend.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResendClicked();
      }
    });
    target.verificationCodeTextInputLayout = Utils.findRequiredViewAsType(source, R.id.verification_code_layout, "field 'verificationCodeTextInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.enter_verification_code_editText, "field 'verificationCodeEditText' and method 'onPinTextFocusChanged'");
    target.verificationCodeEditText = Utils.castView(view, R.id.enter_verification_code_editText, "field 'verificationCodeEditText'", EditText.class);
    verificationCodeView = view;
    // Both gaining and losing focus are passed on, since the fragment reports either as keyboard
    // visibility.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onPinTextFocusChanged(hasFocus);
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
    view = Utils.findRequiredView(source, R.id.edit_mobile_number, "field 'editMobileNumberButton' and method 'onEditButtonClicked'");
    target.editMobileNumberButton = Utils.castView(view, R.id.edit_mobile_number, "field 'editMobileNumberButton'", Button.class);
    editMobileNumberView = view;
    // Bound in the same way as the other buttons, so repeat taps on edit pop the back stack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyPhoneNumberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail before it touches anything.
    this.target = null;

    target.phoneNumberHeaderText = null;
    target.resendTextView = null;
    target.verificationCodeTextInputLayout = null;
    target.verificationCodeEditText = null;
    target.continueButton = null;
    target.editMobileNumberButton = null;

    // Detaching the listeners keeps the views from holding the fragment after unbinding.
    resendCodeView.setOnClickListener(null);
    resendCodeView = null;
    verificationCodeView.setOnFocusChangeListener(null);
    verificationCodeView = null;
    continueView.setOnClickListener(null);
    continueView = null;
    editMobileNumberView.setOnClickListener(null);
    editMobileNumberView = null;
  }
}
