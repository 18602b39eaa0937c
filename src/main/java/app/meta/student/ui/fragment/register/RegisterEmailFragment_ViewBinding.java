/*
 * Connects RegisterEmailFragment to its inflated layout. It fills the header, input layout, email
 * field and continue button fields, and attaches three listeners: focus changes and text edits on
 * the email field, and debounced clicks on continue. The email view and the continue view are kept
 * here so unbind can detach those listeners after nulling the fragment's fields. A second unbind
 * throws, because target is cleared on the first.
 */
package app.meta.student.ui.fragment.register;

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

public final class RegisterEmailFragment_ViewBinding implements Unbinder {
    private RegisterEmailFragment target;

    private View emailView;

    private TextWatcher emailTextWatcher;

    private View continueView;

    public RegisterEmailFragment_ViewBinding(final RegisterEmailFragment target, View source) {
        this.target = target;

        View view;
        target.registerEmailHeaderText = Utils.findRequiredViewAsType(source, R.id.enter_email_header_text, "field 'registerEmailHeaderText'", TextView.class);
        target.emailTextInputLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailTextInputLayout'", TextInputLayout.class);
        // One lookup serves the field, the focus listener and the text watcher; it fails if the
        // layout lacks enter_email_editText.
        view = Utils.findRequiredView(source, R.id.enter_email_editText, "field 'emailEditText', method 'onEmailTextFocusChanged', and method 'handleEmailTextChange'");
    target.emailEditText = Utils.castView(view, R.id.enter_email_editText, "field 'emailEditText'", EditText.class);
        emailView = view;
        // Focus changes are not debounced: every gain and loss reaches onEmailTextFocusChanged,
        // including the loss caused by clearFocus.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onEmailTextFocusChanged(p1);
            }
        });
        // Only onTextChanged forwards the text, so each edit, including text set from code,
        // produces one handleEmailTextChange call.
        emailTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.handleEmailTextChange(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView)view).addTextChangedListener(emailTextWatcher);
        // The continue button is stored both in the fragment's continueButton field and in
        // continueView, which unbind uses to remove the listener.
        view = Utils.findRequiredView(source, R.id.continue_button, "field 'continueButton' and method 'onContinueButtonClicked'");
    target.continueButton = Utils.castView(view, R.id.continue_button, "field 'continueButton'", Button.class);
        continueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterEmailFragment fragment = target;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // These fields are nulled before the listeners are removed; emailView and continueView
        // still hold the views for that step.
        fragment.registerEmailHeaderText = null;
        fragment.emailTextInputLayout = null;
        fragment.emailEditText = null;
        fragment.continueButton = null;

        // The email view has two listeners, so both the focus listener and the watcher are removed
        // before the view reference is dropped.
        emailView.setOnFocusChangeListener(null);
        ((TextView) emailView).removeTextChangedListener(emailTextWatcher);
        // Nulled only after removeTextChangedListener, which needs this same instance because
        // watchers are matched by identity.
        emailTextWatcher = null;
        emailView = null;
        continueView.setOnClickListener(null);
        continueView = null;
    }
}
