/*
 * Binds EnterEmailFragment's layout and email field, and attaches three handlers: a focus listener
 * and a text watcher on the email field, and a debounced click on continue_button. Every handler
 * forwards to the fragment. The watcher and the views are kept so unbind can detach them in turn.
 * Required lookups throw on a missing id or wrong type, and a second unbind throws.
 */
package app.meta.student.ui.fragment.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

public final class EnterEmailFragment_ViewBinding implements Unbinder {
  private EnterEmailFragment target;

  private View emailFocusView;

  /**
   * Kept because removing a text watcher needs the same instance that was added.
   */
  private TextWatcher emailTextWatcher;

  private View continueClickView;

  public EnterEmailFragment_ViewBinding(final EnterEmailFragment target, View source) {
    this.target = target;

    View view;
    target.emailTextInputLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailTextInputLayout'", TextInputLayout.class);
    // One lookup serves the field, the focus handler and the text handler, and the description
    // string names all three.
    view = Utils.findRequiredView(source, R.id.enter_email_editText, "field 'emailEditText', method 'onNickEmailTextFocusChanged', and method 'handleEmailTextChange'");
    target.emailEditText = Utils.castView(view, R.id.enter_email_editText, "field 'emailEditText'", EditText.class);
    emailFocusView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      public void onFocusChange(View p0, boolean p1) {
        target.onNickEmailTextFocusChanged(p1);
      }
    });
    // Only onTextChanged does anything, passing the whole new text. The before and after callbacks
    // are empty.
    TextWatcher watcher = new TextWatcher() {
      public void afterTextChanged(Editable p0) {
      }

      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.handleEmailTextChange(p0);
      }
    };
    emailTextWatcher = watcher;
    ((TextView) view).addTextChangedListener(watcher);
    // continue_button has no field in this fragment. It is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.continue_button, "method 'onContinueButtonClicked'");
    continueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onContinueButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EnterEmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailTextInputLayout = null;
    target.emailEditText = null;
    emailFocusView.setOnFocusChangeListener(null);
    ((TextView) emailFocusView).removeTextChangedListener(emailTextWatcher);
    emailTextWatcher = null;
    emailFocusView = null;
    // Detaching the click listener stops the button from calling the unbound fragment.
    continueClickView.setOnClickListener(null);
    continueClickView = null;
  }
}
