/*
 * Shows an email and password form whose text changes feed a LoginPresenter. The presenter enables
 * or disables the deactivate button and can set a password error. A click on the button calls the
 * presenter's login method. When the presenter then calls showChargeCheck, the fragment logs out
 * through the Navigator and opens the login screen.
 */
package app.meta.student.ui.fragment.setting;

import android.widget.Button;
import android.widget.EditText;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.presentation.profile.LoginPresenter;
import app.meta.student.ui.charge.DeactivateAccountView;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;

import com.google.android.material.textfield.TextInputLayout;

public final class DeactivateAccountFragment extends ListenerFragment<LoginPresenter> implements DeactivateAccountView {
    /**
     * Only the password field has a layout for errors; the email field is a bare EditText, so this
     * fragment has no place to show an email error.
     */
    @BindView(R.id.deactivate_account_email_text)
    EditText emailEditText;

    @BindView(R.id.password_layout)
    TextInputLayout passwordTextInputLayout;

    @BindView(R.id.deactivate_account_password_text)
    EditText passwordEditText;

    @BindView(R.id.deactivate_account_deactivate_button)
    Button deactivateButton;

    /**
     * Create Presenter
     * @return {@link LoginPresenter}
     */
    @Override
    protected LoginPresenter createPresenter() {
        return LoginPresenter.newInstance();
    }

    /**
     * Instantiate View
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        setListenerValue(R.drawable.ic_arrow_back);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.deactivate_account);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_deactivate_account;
    }

    /**
     * Enable/Disable deactivate button
     * @param enabled true/false
     */
    @Override
    public void setChargeCheckEnabled(boolean enabled) {
        deactivateButton.setEnabled(enabled);
    }

    /**
     * When clicked, account is submitted for deactivation
     */
    @OnClick(R.id.deactivate_account_deactivate_button)
    public void onDeactivateButtonClicked() {
        getPresenter().login();
    }

    /**
     * When the account is deactivated log out and show login
     */
    @Override
    public void showChargeCheck() {
        // Logout is called first and showLogin second, so the login screen is opened only after
        // the logout call has returned.
        Navigator.getInstance().logout();
        Navigator.getInstance().showLogin();
    }

    /**
     * Show password error
     * @param error to show
     */
    @Override
    public void showChargeCheckResult(String error) {
        passwordTextInputLayout.setError(error);
    }

    /**
     * Bind all editTexts to presenter
     */
    @Override
    protected void bindInputs() {
        super.bindInputs();
        // Email stream first, password stream second, matching the positional parameters of
        // observeInputs.
        getPresenter().observeInputs(
                RxTextView.textChanges(emailEditText),
                RxTextView.textChanges(passwordEditText)
        );
    }
}
