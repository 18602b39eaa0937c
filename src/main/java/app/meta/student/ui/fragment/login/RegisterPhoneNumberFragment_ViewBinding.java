/*
 * Binds a RegisterPhoneNumberFragment to its layout by assigning the input layout, phone field and
 * continue button to the fragment. The field's focus changes go to onPhoneNumberTextFocusChanged,
 * and debounced continue clicks go to onContinueButtonClicked. unbind may run once and clears
 * those fields and both listeners.
 */
package app.meta.student.ui.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

public class RegisterPhoneNumberFragment_ViewBinding implements Unbinder {
  private RegisterPhoneNumberFragment target;

  private View phoneNumberView;

  private View continueView;

  public RegisterPhoneNumberFragment_ViewBinding(final RegisterPhoneNumberFragment target, View source) {
    this.target = target;

    target.phoneNumberTextInputLayout = Utils.findRequiredViewAsType(source, R.id.phone_number_layout, "field 'phoneNumberTextInputLayout'", TextInputLayout.class);
    View view;
    // This lookup also serves as the focus-listener target; castView then checks that the view is
    // an EditText and fails with the quoted description otherwise.
    view = Utils.findRequiredView(source, R.id.enter_phone_number_editText, "field 'phoneNumberEditText' and method 'onPhoneNumberTextFocusChanged'");
    target.phoneNumberEditText = Utils.castView(view, R.id.enter_phone_number_editText, "field 'phoneNumberEditText'", EditText.class);
    phoneNumberView = view;
    // Only focus is bound here; the fragment sends text changes to the presenter through
    // RxTextView.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.onPhoneNumberTextFocusChanged(hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'continueButton' and method 'onContinueButtonClicked'");
    target.continueButton = Utils.castView(view, R.id.continue_button, "field 'continueButton'", Button.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContinueButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable so its fields can be cleared after this.target
    // is nulled.
    RegisterPhoneNumberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberTextInputLayout = null;
    target.phoneNumberEditText = null;
    target.continueButton = null;

    phoneNumberView.setOnFocusChangeListener(null);
    phoneNumberView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
