/*
 * Connects a ForgotPasswordFragment to its inflated layout. The constructor looks up the email
 * layout, email field and continue button and stores them in the fragment's fields. It then routes
 * focus changes, text edits and debounced clicks to the fragment's handler methods. The views that
 * carry listeners, and the text watcher, are also kept in this object's own fields so that unbind
 * can detach exactly those listeners later. unbind may run once: it clears the fragment's view
 * fields and listeners and nulls its own references, and a second call throws.
 */
package app.meta.student.ui.fragment.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

public final class ForgotPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign that it has already
   * run.
   */
  private ForgotPasswordFragment target;

  private View emailView;

  /**
   * Kept so unbind can remove this same watcher instance; a newly created watcher would not detach
   * the one added here.
   */
  private TextWatcher emailTextWatcher;

  private View continueView;

  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    target.emailTextInputLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailTextInputLayout'", TextInputLayout.class);
    View view;
    // One lookup serves a field and two handlers; findRequiredView fails with the quoted
    // description if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.enter_email_editText, "field 'emailEditText', method 'onEmailTextFocusChanged', and method 'handleEmailTextChange'");
    target.emailEditText = Utils.castView(view, R.id.enter_email_editText, "field 'emailEditText'", EditText.class);
    emailView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.onEmailTextFocusChanged(hasFocus);
      }
    });
    emailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Only onTextChanged forwards, passing the field's full current text on every edit; the
        // before and after callbacks do nothing.
        target.handleEmailTextChange(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(emailTextWatcher);
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'continueButton' and method 'onContinueButtonClicked'");
    target.continueButton = Utils.castView(view, R.id.continue_button, "field 'continueButton'", Button.class);
    continueView = view;
    // The debouncing listener ignores further clicks until the current one has been processed, so
    // a quick burst of taps triggers onContinueButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContinueButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // Copying target into a local first lets the fragment's fields still be cleared below after
    // this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailTextInputLayout = null;
    target.emailEditText = null;
    target.continueButton = null;

    // Listeners are detached before the view references are dropped, so the views no longer call
    // back into the fragment after unbinding.
    emailView.setOnFocusChangeListener(null);
    ((TextView) emailView).removeTextChangedListener(emailTextWatcher);
    emailTextWatcher = null;
    emailView = null;

    continueView.setOnClickListener(null);
    continueView = null;
  }
}
