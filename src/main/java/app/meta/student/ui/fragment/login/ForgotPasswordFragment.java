/*
 * The forgot-password screen: it reuses the email entry layout and passes the typed email to
 * EmailPinPresenter. The presenter also receives continue clicks and focus changes. It calls back
 * to show or clear the invalid-email error, clear focus, or move to email verification titled with
 * the forgot-password string.
 */
package app.meta.student.ui.fragment.login;

import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.presenter.verification.EmailPinPresenter;
import app.meta.student.presenter.view.drawer.SearchDrawerView;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputLayout;

public final class ForgotPasswordFragment extends ListenerFragment<EmailPinPresenter> implements SearchDrawerView {

    @BindView(R.id.email_layout)
    TextInputLayout emailTextInputLayout;
    @BindView(R.id.enter_email_editText)
    EditText emailEditText;
    @BindView(R.id.continue_button)
    Button continueButton;

    public static ForgotPasswordFragment newInstance() {
        return new ForgotPasswordFragment();
    }

    @Override
    public void showTab() {
        emailTextInputLayout.setError(null);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_forgot_password);
    }

    @Override
    protected int getLayoutId() {
        // Shares the layout with EnterEmailFragment, so the fields bind to the same view ids.
        return R.layout.fragment_enter_email;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Unlike the other entry screens, the keyboard is raised on every device without the
        // is_phone check. It is posted so it runs after requestFocus.
        new Handler(Looper.getMainLooper()).post(() -> showKeyboard(emailEditText));
        emailEditText.requestFocus();
        setListenerValue(R.drawable.ic_arrow_back);
    }

    @Override
    public void showBadge() {
        emailEditText.clearFocus();
    }

    @OnTextChanged
    void handleEmailTextChange(CharSequence nickEmail) {
        getPresenter().setEmail(nickEmail);
    }

    @Override
    protected EmailPinPresenter createPresenter() {
        return EmailPinPresenter.create();
    }

    @Override
    public void showName(String email) {
        // The verify screen receives the fixed forgot-password title.
        Navigator.getInstance().showVerifyEmail(email, getTitle());
    }

    @OnClick
    public void onContinueButtonClicked() {
        getPresenter().submit();
    }

    @OnFocusChange
    void onEmailTextFocusChanged(boolean hasFocus) {
        // Focus changes go to refreshIfRequested, which receives whether the field gained focus.
        getPresenter().refreshIfRequested(hasFocus);
    }

    @Override
    public void hideTab() {
        // hideTab sets this error and showTab clears it.
        emailTextInputLayout.setError(getString(R.string.invalid_email));
    }
}
