package app.meta.student.ui.fragment.setting;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.presentation.profile.SettingsLinksPresenter;
import app.meta.student.ui.charge.SessionActionView;
import app.meta.student.ui.fragment.base.KeyboardFragment;

import butterknife.OnClick;

/**
 * Settings menu. Each click handler forwards to the presenter, and the presenter answers through
 * SessionActionView methods that each open one screen through Navigator.
 */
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
   * Package-private is enough because the binding class in this package calls it directly.
   */
  @OnClick void onSessionPlanClick() {
    getPresenter().onHelpClicked();
  }

  @OnClick public void onManageAccountClick() {
    getPresenter().onShareClicked();
  }

  @OnClick public void onContactClick() {
    getPresenter().onTermsClicked();
  }

  @OnClick public void onPaymentClick() {
    getPresenter().onLogoutClicked();
  }

  @OnClick public void onBillingClick() {
    getPresenter().onSupportClicked();
  }

  @OnClick public void onProfileClick() {
    getPresenter().onProfileClicked();
  }

  @OnClick public void onIdClick() {
    getPresenter().onContactClicked();
  }

  @OnClick public void onInsuranceClick() {
    getPresenter().onRateClicked();
  }

  @OnClick public void onDocumentsClick() {
    getPresenter().onPrivacyClicked();
  }

  /**
   * The same button is also bound to onManageAccountClick. One tap runs this method first and then
   * that one, so onShareClicked reaches the presenter twice.
   */
  @OnClick public void onManageAccountClicked() {
    getPresenter().onShareClicked();
  }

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
