/*
 * Lets the user change their email by typing a new address and a password. The fragment forwards
 * the text changes of both fields to ChangeEmailPresenter and only renders what the presenter
 * decides. The presenter switches the update button on or off, sets or clears errors on the two
 * input layouts, shows toast messages by resource id, and calls onBack to return to the previous
 * screen. A click on the update button asks the presenter to submit.
 */
package app.meta.student.ui.fragment.setting;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.presentation.profile.ChangeEmailPresenter;
import app.meta.student.ui.charge.ChangeEmailView;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;

import com.google.android.material.textfield.TextInputLayout;

public final class ChangeEmailFragment extends ListenerFragment<ChangeEmailPresenter> implements ChangeEmailView {
    @BindView(R.id.email_layout)
    TextInputLayout emailTextInputLayout;

    @BindView(R.id.password_layout)
    TextInputLayout passwordTextInputLayout;

    @BindView(R.id.change_email_email_text)
    EditText emailEditText;

    @BindView(R.id.change_email_password_text)
    EditText passwordEditText;

    @BindView(R.id.change_email_update_button)
    Button updateEmailAddressButton;

    /**
     * Create Presenter
     * @return {@link ChangeEmailPresenter}
     */
    @Override
    protected ChangeEmailPresenter createPresenter() {
        return ChangeEmailPresenter.create();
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
    protected int getLayoutId() {
        return R.layout.fragment_change_email;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.change_email_title);
    }

    /**
     * Enable/Disable update button
     * @param enabled true/false
     */
    @Override
    public void setChargeValid(boolean enabled) {
        updateEmailAddressButton.setEnabled(enabled);
    }

    /**
     * When clicked, the email change is submitted
     */
    @OnClick(R.id.change_email_update_button)
    public void onUpdateEmailAddressButtonClicked() {
        getPresenter().submitEmailChange();
    }

    /**
     * Display email error
     * @param error to show
     */
    @Override
    public void setChargeTitle(String error) {
        // Passing null to TextInputLayout.setError clears the error shown under the email field.
        emailTextInputLayout.setError(error);
    }

    /**
     * Display password error
     * @param error to show
     */
    @Override
    public void setChargeDescription(String error) {
        passwordTextInputLayout.setError(error);
    }

    /**
     * Display message
     * @param resId message resource id
     */
    @Override
    public void setChargeCount(int resId) {
        // getContext returns null once the fragment is detached, so a message that reaches this
        // method late is dropped instead of being passed to Toast.makeText.
        Context context = getContext();
        if(context == null) {
            return;
        }
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * Go back to previous screen
     */
    @Override
    public void onBack() {
        Navigator.getInstance().popBackStack();
    }

    /**
     * Bind all editTexts to presenter
     */
    @Override
    protected void bindInputs() {
        super.bindInputs();
        // Runs after the base class's bindInputs. The arguments are positional, email stream then
        // password stream. Each RxTextView.textChanges stream emits the field's current text on
        // subscription and then every later edit.
        getPresenter().bindFields(
                RxTextView.textChanges(emailEditText),
                RxTextView.textChanges(passwordEditText)
        );
    }
}
