/*
 * Lets the user change their password through three fields: the current password, the new password
 * and its confirmation. Text changes of all three are passed to ChangePasswordPresenter. The
 * presenter then enables or disables the change button, sets an error on any one of the three
 * layouts, shows short toast messages and calls onBack to leave the screen. A click on the change
 * button asks the presenter to submit.
 */
package app.meta.student.ui.fragment.setting;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.presentation.profile.ChangePasswordPresenter;
import app.meta.student.ui.charge.ChangePasswordView;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;

import com.google.android.material.textfield.TextInputLayout;
import com.garmenix.reusablecomponents.assistivetextinputlayout.AssistiveTextInputLayout;

public final class ChangePasswordFragment extends ListenerFragment<ChangePasswordPresenter> implements ChangePasswordView {
    @BindView(R.id.current_password_layout)
    TextInputLayout currentPasswordTextInputLayout;

    @BindView(R.id.change_password_current_password_text)
    EditText currentPasswordEditText;

    /**
     * The new and confirm layouts are AssistiveTextInputLayout, so their errors go through
     * showError, while the current-password layout uses setError.
     */
    @BindView(R.id.new_password_layout)
    AssistiveTextInputLayout newPasswordTextInputLayout;

    @BindView(R.id.change_password_new_password_text)
    EditText newPasswordEditText;

    @BindView(R.id.confirm_new_password_layout)
    AssistiveTextInputLayout confirmNewPasswordTextInputLayout;

    @BindView(R.id.change_password_confirm_new_password_text)
    EditText confirmNewPasswordEditText;

    @BindView(R.id.change_password_change_button)
    Button changePasswordButton;

    /**
     * Instantiate Presenter
     * @return {@link ChangePasswordPresenter}
     */
    @Override
    protected ChangePasswordPresenter createPresenter() {
        return ChangePasswordPresenter.newInstance();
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
        return R.layout.fragment_change_password;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.change_password);
    }

    /**
     * Enable/Disable change button
     * @param enabled true/false
     */
    @Override
    public void setChargeEditEnabled(boolean enabled) {
        changePasswordButton.setEnabled(enabled);
    }

    /**
     * When clicked, change password is submitted
     */
    @OnClick(R.id.change_password_change_button)
    public void onChangePasswordButtonClicked() {
        // Only reachable from a tap while the button is enabled, which the presenter controls
        // through setChargeEditEnabled.
        getPresenter().submit();
    }

    /**
     * Display current password error
     * @param error to show
     */
    @Override
    public void setChargeEditName(String error) {
        // Passing null to setError clears the error on the current-password layout.
        currentPasswordTextInputLayout.setError(error);
    }

    /**
     * Display new password error
     * @param error to show
     */
    @Override
    public void setChargeEditValue(String error) {
        newPasswordTextInputLayout.showError(error);
    }

    /**
     * Display confirm password error
     * @param error to show
     */
    @Override
    public void showChargeEditError(String error) {
        confirmNewPasswordTextInputLayout.showError(error);
    }

    /**
     * Display message
     * @param resId message resource id
     */
    @Override
    public void setChargeEditCount(int resId) {
        // Returns without a toast when the fragment has no context, which is the case after it is
        // detached; the message is then lost, not retried.
        Context context = getContext();
        if(context == null) {
            return;
        }
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Go back to previous screen
     */
    @Override
    public void onBack() {
        // Uses the same Navigator singleton as the other settings screens to go back one step.
        Navigator.getInstance().popBackStack();
    }

    /**
     * Bind all editTexts to presenter
     */
    @Override
    protected void bindInputs() {
        super.bindInputs();
        // Runs after the base class's bindInputs. The streams are positional: current, new, then
        // confirm. Swapping two of them here would hand the presenter the wrong field's text.
        getPresenter().bindInputs(
                RxTextView.textChanges(currentPasswordEditText),
                RxTextView.textChanges(newPasswordEditText),
                RxTextView.textChanges(confirmNewPasswordEditText)
        );
    }
}
