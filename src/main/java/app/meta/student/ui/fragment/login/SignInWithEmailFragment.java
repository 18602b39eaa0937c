package app.meta.student.ui.fragment.login;

import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.contract.BackPressHandler;
import app.meta.student.presenter.verification.LoginPresenter;
import app.meta.student.presenter.view.drawer.TabBarView;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;
import butterknife.OnClick;

import rx.binding.widget.c_2;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Email and password sign-in. On success it hides the keyboard and opens phone registration under
 * the login title.
 */
public final class SignInWithEmailFragment extends ListenerFragment<LoginPresenter> implements
        TabBarView, BackPressHandler {
    @BindView EditText emailEditText;
    @BindView TextInputLayout emailTextInputLayout;
    @BindView TextInputEditText passwordEditText;
    @BindView TextInputLayout passwordTextInputLayoutLayout;
    @BindView Button signInButton;

    public static SignInWithEmailFragment newInstance() {
        return new SignInWithEmailFragment();
    }

    @Override
    public void showPasswordError(int value) {
        // value is a string resource id, not text. getString throws if the id does not exist.
        passwordTextInputLayoutLayout.setError(getString(value));
    }

    @Override
    public void onLoginSucceeded() {
        hideKeyboard();
        // The login title is passed on, so the phone screen shows the same heading.
        Navigator.getInstance().showRegisterPhoneNumber(getString(R.string.login));
    }

    @Override
    protected String getTitle() {
        return getString(R.string.login);
    }

    @Override
    protected void bindInputs() {
        super.bindInputs();
        getPresenter().bindInputs(c_2.a(emailEditText), c_2.a(passwordEditText));
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // Show the keyboard once the view has been attached
        new Handler(Looper.getMainLooper()).post(() ->
                showKeyboard(emailEditText));

        // Focus is requested before the posted keyboard call runs.
        emailEditText.requestFocus();

        setListenerValue(R.drawable.ic_arrow_back);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_in_with_email;
    }

    @Override
    public void closeScreen() {
        Navigator.getInstance().popBackStack();
    }

    @Override
    protected LoginPresenter createPresenter() {
        return LoginPresenter.create();
    }

    @Override
    public void onSignInCancelled() {
        // The back stack is cleared first, so back from the next screen does not reach sign-in.
        Navigator.getInstance().clearBackStack();
        Navigator.getInstance().replaceWithCreatePin();
    }

    @Override
    public void setSignInEnabled(boolean value) {
        signInButton.setEnabled(value);
    }

    @Override
    public boolean isChecked() {
        // Reports the presenter's skipLogin result, not the state of a view.
        return getPresenter().skipLogin();
    }

    @Override
    public void setRememberMe(boolean value) {
        // The choice is persisted in AppPreferences rather than held by the view.
        AppPreferences.getInstance().setShowRegisterAddress(value);
    }

    @OnClick
    void onSignInButtonClicked() {
        getPresenter().signIn();
    }

    @Override
    public void openPasswordRecovery() {
        hideKeyboard();
        Navigator.getInstance().showProfile();
    }

    @Override
    public void clearPasswordError() {
        passwordTextInputLayoutLayout.setError(null);
    }
}
