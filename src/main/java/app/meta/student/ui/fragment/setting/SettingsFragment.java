/*
 * Settings menu that forwards each button tap to a SettingsLinksPresenter and turns the
 * presenter's callbacks into Navigator screen changes. Taps arrive through ButterKnife @OnClick
 * bindings. The presenter method each button reaches is fixed here and does not follow the
 * button's name: for example, the payment button calls onLogoutClicked and the id button calls
 * onContactClicked. The nine SessionActionView callbacks each open exactly one Navigator screen
 * and keep no state in the fragment.
 */
package app.meta.student.ui.fragment.setting;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.presentation.profile.SettingsLinksPresenter;
import app.meta.student.ui.charge.SessionActionView;
import app.meta.student.ui.fragment.base.KeyboardFragment;

import butterknife.OnClick;

public final class SettingsFragment extends KeyboardFragment<SettingsLinksPresenter> implements SessionActionView {

  public static SettingsFragment newInstance() {
    return new SettingsFragment();
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_settings;
  }

  @Override protected String getTitle() {
    return "";
  }

  @Override protected SettingsLinksPresenter createPresenter() {
    return SettingsLinksPresenter.create();
  }

  /**
   * Package-private, yet still callable by the generated binding class because it sits in the same
   * package.
   */
  @OnClick(R.id.settings_session_plan_button) void onSessionPlanClick() {
    getPresenter().onHelpClicked();
  }

  @OnClick(R.id.settings_manage_account_button) public void onManageAccountClick() {
    getPresenter().onShareClicked();
  }

  @OnClick(R.id.settings_contact_button) public void onContactClick() {
    getPresenter().onTermsClicked();
  }

  @OnClick(R.id.settings_payment_button) public void onPaymentClick() {
    getPresenter().onLogoutClicked();
  }

  @OnClick(R.id.settings_billing_button) public void onBillingClick() {
    getPresenter().onSupportClicked();
  }

  @OnClick(R.id.settings_profile_button) public void onProfileClick() {
    getPresenter().onProfileClicked();
  }

  @OnClick(R.id.settings_id_button) public void onIdClick() {
    getPresenter().onContactClicked();
  }

  @OnClick(R.id.settings_insurance_button) public void onInsuranceClick() {
    getPresenter().onRateClicked();
  }

  @OnClick(R.id.settings_document_button) public void onDocumentsClick() {
    getPresenter().onPrivacyClicked();
  }

  /**
   * Same action as onManageAccountClick, which the manage-account button is bound to; not bound
   * itself, so one tap reaches onShareClicked once.
   */
  public void onManageAccountClicked() {
    getPresenter().onShareClicked();
  }

  /**
   * The presenter picks the screen by calling one of these callbacks. Each callback opens one
   * screen through the Navigator singleton and returns nothing to the presenter.
   */
  @Override public void showSessionAction() {
    Navigator.getInstance().showInsuranceExplainer();
  }

  @Override public void hideSessionAction() {
    Navigator.getInstance().showLegalExplainer();
  }

  @Override public void enableSessionAction() {
    Navigator.getInstance().showManageAccount();
  }

  @Override public void disableSessionAction() {
    Navigator.getInstance().showSessionPlan();
  }

  @Override public void performSessionAction() {
    Navigator.getInstance().showEditProfile();
  }

  @Override public void confirmSessionAction() {
    Navigator.getInstance().showBillingHistory();
  }

  @Override public void cancelSessionAction() {
    Navigator.getInstance().showMyDocuments();
  }

  @Override public void retrySessionAction() {
    Navigator.getInstance().showContactExplainer();
  }

  @Override public void undoSessionAction() {
    Navigator.getInstance().showPaymentMethodExplainer();
  }
}
