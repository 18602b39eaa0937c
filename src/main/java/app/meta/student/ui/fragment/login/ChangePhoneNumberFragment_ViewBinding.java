/*
 * Attaches ChangePhoneNumberFragment's three fields to their views and wires a focus listener on
 * the number field and a click listener on the continue button. Required lookups throw on a
 * missing id or wrong type. The listener views are kept so unbind can detach them, and unbind may
 * run only once.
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

public final class ChangePhoneNumberFragment_ViewBinding implements Unbinder {
  private ChangePhoneNumberFragment target;

  /**
   * Kept so unbind can remove the focus listener.
   */
  private View phoneNumberFocusView;

  private View continueClickView;

  public ChangePhoneNumberFragment_ViewBinding(final ChangePhoneNumberFragment target,
      View source) {
    this.target = target;

    View view;
    target.phoneNumberTextInputLayout = Utils.findRequiredViewAsType(source, R.id.phone_number_layout, "field 'phoneNumberTextInputLayout'", TextInputLayout.class);
    // One lookup serves both the EditText field and its focus handler.
    view = Utils.findRequiredView(source, R.id.phone_number_editText, "field 'phoneNumberEditText' and method 'onPhoneNumberTextFocusChanged'");
    target.phoneNumberEditText = Utils.castView(view, R.id.phone_number_editText, "field 'phoneNumberEditText'", EditText.class);
    phoneNumberFocusView = view;
    // Unlike the click below, focus changes are not debounced. Each gain and loss is forwarded.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      public void onFocusChange(View p0, boolean p1) {
        target.onPhoneNumberTextFocusChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'continueButton' and method 'onContinueButtonClicked'");
    target.continueButton = Utils.castView(view, R.id.continue_button, "field 'continueButton'", Button.class);
    continueClickView = view;
    // Debounced, so rapid repeated taps reach onContinueButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onContinueButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneNumberFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberTextInputLayout = null;
    target.phoneNumberEditText = null;
    target.continueButton = null;
    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the fragment.
    phoneNumberFocusView.setOnFocusChangeListener(null);
    phoneNumberFocusView = null;
    continueClickView.setOnClickListener(null);
    continueClickView = null;
  }
}
