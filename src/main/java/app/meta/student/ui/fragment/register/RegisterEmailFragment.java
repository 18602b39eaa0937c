/*
 * Runs the email step of sign-up. The email field sends every edit and focus change to the
 * EmailVerificationPresenter, and the continue button sends submitEmail. The presenter answers
 * through the view methods, which either move on through the Navigator to the email PIN screen or
 * the profile, or set and clear the field's error and focus. When the screen opens, setupViews
 * focuses the field and shows the keyboard.
 */
package app.meta.student.ui.fragment.register;

import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.presenter2.EmailVerificationPresenter;
import app.meta.student.ui.view.screen.EmailVerificationView;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputLayout;

public final class RegisterEmailFragment extends ListenerFragment<EmailVerificationPresenter> implements EmailVerificationView {
    @BindView(R.id.enter_email_header_text) TextView registerEmailHeaderText;
    @BindView(R.id.email_layout) TextInputLayout emailTextInputLayout;
    @BindView(R.id.enter_email_editText) EditText emailEditText;
    @BindView(R.id.continue_button) Button continueButton;

    public static RegisterEmailFragment newInstance() {
        return new RegisterEmailFragment();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.sign_up_title);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        registerEmailHeaderText.setText(R.string.register_email_header);
        // Posting delays showKeyboard until after this method returns, so requestFocus on the next
        // line has already run when the keyboard is asked for.
        new Handler(Looper.getMainLooper()).post(() -> showKeyboard(emailEditText));
        emailEditText.requestFocus();
        setListenerValue(R.drawable.ic_arrow_back);
    }

    @OnFocusChange(R.id.enter_email_editText)
    void onEmailTextFocusChanged(boolean hasFocus) {
        // Also fires when showSignaturePending clears focus, with hasFocus false.
        getPresenter().onFocusChanged(hasFocus);
    }

    @OnTextChanged(R.id.enter_email_editText)
    void handleEmailTextChange(CharSequence text) {
        // Called on every change, so the presenter always holds the field's full current text.
        getPresenter().setEmail(text);
    }

    @OnClick(R.id.continue_button)
    public void onContinueButtonClicked() {
        getPresenter().submitEmail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enter_email;
    }

    @Override
    protected EmailVerificationPresenter createPresenter() {
        return EmailVerificationPresenter.create();
    }

    @Override
    public void showPinScreen(String email) {
        // The sign-up title is passed along so the verification screen gets the same title.
        Navigator.getInstance().showVerifyEmail(email, getTitle());
    }

    @Override
    public void openNextScreen() {
        Navigator.getInstance().showProfile();
    }

    @Override
    public void showLoading() {
        // Clears the error set by showInvalidEmail.
        emailTextInputLayout.setError(null);
    }

    @Override
    public void showSignaturePending() {
        emailEditText.clearFocus();
    }

    @Override
    public void showEmailHint() {
        // Focus back in the field clears a stale invalid-email error.
        emailTextInputLayout.setError(null);
    }

    public void disableAction() {
        // Only disables the button; nothing in this class enables it again.
        continueButton.setEnabled(false);
    }

    @Override
    public void showInvalidEmail() {
        // Stays visible until showLoading clears it.
        emailTextInputLayout.setError(getString(R.string.invalid_email));
    }
}
