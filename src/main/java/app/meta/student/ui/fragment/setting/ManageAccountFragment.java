/*
 * Runs the manage account screen, sending its actions either to a FingerprintPresenter or straight
 * to Navigator. The password, email, phone number and deactivate buttons go to Navigator through
 * listeners set in setupViews. PIN change, logout and the fingerprint switch go to the presenter
 * through ButterKnife. The presenter drives the screen back through the view methods: it sets the
 * switch, shows or hides the fingerprint row, sends the user to login or PIN creation, and starts
 * a fingerprint scan that reports lockout errors back to it.
 */
package app.meta.student.ui.fragment.setting;

import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.CompoundButton;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.presentation.profile.FingerprintPresenter;
import app.meta.student.ui.charge.ManageAccountView;
import app.meta.student.ui.fragment.base.ListenerFragment;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Setter;
import butterknife.ViewCollections;

import java.util.List;

public final class ManageAccountFragment extends ListenerFragment<FingerprintPresenter>
    implements ManageAccountView {

  @BindView(R.id.settings_auth_fingerprint) CompoundButton settingsAuthFingerprint;
  /**
   * The switch and its divider are grouped so hiding the option leaves no stray divider; the
   * switch is also bound on its own as settingsAuthFingerprint.
   */
  @BindViews({R.id.settings_auth_fingerprint, R.id.divider_setting_fingerprint})
  List<View> fingerprintSettingViews;
  /**
   * The index argument is ignored; true shows each view and false collapses it with GONE.
   */
  private static final Setter<View, Boolean> visibilitySetter =
      (view, value, index) -> view.setVisibility(value ? View.VISIBLE : View.GONE);

  public static ManageAccountFragment newInstance() {
    return new ManageAccountFragment();
  }

  @Override
  protected FingerprintPresenter createPresenter() {
    return FingerprintPresenter.create();
  }

  @Override
  protected String getTitle() {
    return getString(R.string.manage_account);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_manage_account;
  }

  @Override
  protected void setupViews() {
    super.setupViews();
    setListenerValue(R.drawable.ic_arrow_back);
    View root = getView();
    // These four listeners are set by hand, not through the binding class, so unbind does not
    // clear them; they stay with the view tree.
    root.findViewById(R.id.manage_account_change_password_button).setOnClickListener(v -> Navigator.getInstance().showChangePassword());
    root.findViewById(R.id.manage_account_change_email_button).setOnClickListener(v -> Navigator.getInstance().showChangeEmail());
    root.findViewById(R.id.manage_account_change_mobile_number_button).setOnClickListener(v -> Navigator.getInstance().showChangePhoneNumber());
    root.findViewById(R.id.manage_account_deactivate_button).setOnClickListener(v -> Navigator.getInstance().showDeactivateAccount());
  }

  @OnClick(R.id.manage_account_change_pin_button)
  public void onChangePinButtonClicked() {
    getPresenter().changePin();
  }

  @OnClick(R.id.manage_account_logout_button)
  public void onLogoutButtonClicked() {
    getPresenter().logout();
  }

  @OnCheckedChanged(R.id.settings_auth_fingerprint)
  public void onFingerprintSettingChanged(boolean isChecked) {
    // Also runs for changes made in code: setFingerprintChecked calls setChecked, which notifies
    // this listener whenever the state really changes.
    getPresenter().setFingerprintEnabled(isChecked);
  }

  @Override
  public void setFingerprintChecked(boolean isChecked) {
    settingsAuthFingerprint.setChecked(isChecked);
  }

  @Override
  public void setFingerprintOptionVisible(boolean isVisible) {
    ViewCollections.set(fingerprintSettingViews, visibilitySetter, isVisible);
  }

  @Override
  public void showLogin() {
    Navigator.getInstance().showLogin();
  }

  @Override
  public void showCreatePin() {
    // The back stack is cleared first, so the PIN creation screen has no earlier screen to go back
    // to.
    Navigator.getInstance().clearBackStack();
    Navigator.getInstance().showCreatePin();
  }

  @Override
  public void startFingerprintAuth() {
    // The scan uses no crypto object and flags of 0, and the cancellation signal is not stored;
    // the null handler makes callbacks arrive on the main thread.
    FingerprintManagerCompat.from(MetaApp.getInstance())
        .authenticate(
            null,
            0,
            new CancellationSignal(),
            new FingerprintManagerCompat.AuthenticationCallback() {
              @Override
              public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // Only lockout errors, temporary or permanent, reach the presenter; other errors,
                // failed reads and successes go no further than the superclass call.
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                    || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                  getPresenter().showUnavailableMessage();
                }
              }

              @Override
              public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
              }

              @Override
              public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
              }
            },
            null);
  }
}
