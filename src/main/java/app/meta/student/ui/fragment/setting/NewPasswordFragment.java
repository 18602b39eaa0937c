/*
 * Runs the new password screen for a PasswordPresenter. Both password fields stream their text to
 * the presenter, and the save button asks it to save. The presenter answers through the view
 * methods: errors on each field, the save button's enabled state, and navigation back or on to
 * email sign-in.
 */
package app.meta.student.ui.fragment.setting;

import android.widget.Button;
import android.widget.EditText;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.contract.BackPressHandler;
import app.meta.student.presentation.profile.PasswordPresenter;
import app.meta.student.ui.charge.NewPasswordView;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;

import com.garmenix.reusablecomponents.assistivetextinputlayout.AssistiveTextInputLayout;

public final class NewPasswordFragment extends ListenerFragment<PasswordPresenter>
    implements NewPasswordView, BackPressHandler {

  @BindView(R.id.password_layout) AssistiveTextInputLayout passwordTextInputLayout;
  @BindView(R.id.new_password_password_text) EditText passwordEditText;
  @BindView(R.id.confirm_password_layout) AssistiveTextInputLayout confirmPasswordTextInputLayout;
  @BindView(R.id.new_password_confirm_password_text) EditText confirmPasswordEditText;
  @BindView(R.id.new_password_save_button) Button saveButton;

  public static NewPasswordFragment newInstance() {
    return new NewPasswordFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_new_password;
  }

  @Override
  protected String getTitle() {
    return getString(R.string.new_password);
  }

  @Override
  protected void bindInputs() {
    super.bindInputs();
    // The two streams are passed in fixed order, password first and confirmation second.
    getPresenter()
        .bindInputs(
            RxTextView.textChanges(passwordEditText),
            RxTextView.textChanges(confirmPasswordEditText));
  }

  @Override
  public boolean isChecked() {
    // Answers the BackPressHandler query with whatever the presenter's onDone returns.
    return getPresenter().onDone();
  }

  @OnClick(R.id.new_password_save_button)
  void onSaveButtonClicked() {
    getPresenter().savePassword();
  }

  @Override
  public void navigateBack() {
    Navigator.getInstance().popBackStack();
  }

  @Override
  protected PasswordPresenter createPresenter() {
    return PasswordPresenter.create();
  }

  @Override
  public void setSignatureDialogTitle(String errorMessage) {
    // Shows the message on the first password field's layout.
    passwordTextInputLayout.showError(errorMessage);
  }

  @Override
  public void showSignatureDialogText(String errorMessage) {
    // Shows the message on the confirmation field's layout.
    confirmPasswordTextInputLayout.showError(errorMessage);
  }

  @Override
  public void setSignatureDialogEnabled(boolean isEnabled) {
    // Enables or disables this screen's save button.
    saveButton.setEnabled(isEnabled);
  }

  @Override
  public void dismissSignatureDialog() {
    // The back stack is cleared before email sign-in is shown, so back cannot return to this
    // screen or to the screens before it.
    Navigator.getInstance().clearBackStack();
    Navigator.getInstance().showSignInWithEmail();
  }
}
