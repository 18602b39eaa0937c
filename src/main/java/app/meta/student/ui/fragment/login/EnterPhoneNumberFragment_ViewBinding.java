/*
 * Attaches EnterPhoneNumberFragment's three fields and wires a focus listener on
 * enter_phone_number_editText and a debounced click on continue_button. The listener views are
 * kept so unbind can detach them. Required lookups throw on a missing id or wrong type, and a
 * second unbind throws.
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

public final class EnterPhoneNumberFragment_ViewBinding implements Unbinder {
  private EnterPhoneNumberFragment target;

  /**
   * Kept so unbind can clear the focus listener.
   */
  private View phoneNumberFocusView;

  private View continueClickView;

  public EnterPhoneNumberFragment_ViewBinding(final EnterPhoneNumberFragment target, View source) {
    this.target = target;

    View view;
    target.phoneNumberTextInputLayout = Utils.findRequiredViewAsType(source, R.id.phone_number_layout, "field 'phoneNumberTextInputLayout'", TextInputLayout.class);
    // One lookup serves both the EditText field and its focus handler.
    view = Utils.findRequiredView(source, R.id.enter_phone_number_editText, "field 'phoneNumberEditText' and method 'onPhoneNumberTextFocusChanged'");
    target.phoneNumberEditText = Utils.castView(view, R.id.enter_phone_number_editText, "field 'phoneNumberEditText'", EditText.class);
    phoneNumberFocusView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      public void onFocusChange(View p0, boolean p1) {
        target.onPhoneNumberTextFocusChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'continueButton' and method 'onContinueButtonClicked'");
    target.continueButton = Utils.castView(view, R.id.continue_button, "field 'continueButton'", Button.class);
    continueClickView = view;
    // Debounced, so rapid taps start one onContinueButtonClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onContinueButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EnterPhoneNumberFragment target = this.target;
    // The bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberTextInputLayout = null;
    target.phoneNumberEditText = null;
    target.continueButton = null;
    // Listeners are removed so the views no longer call into the fragment.
    phoneNumberFocusView.setOnFocusChangeListener(null);
    phoneNumberFocusView = null;
    continueClickView.setOnClickListener(null);
    continueClickView = null;
  }
}
