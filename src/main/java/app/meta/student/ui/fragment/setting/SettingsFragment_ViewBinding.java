/*
 * Wires the nine settings buttons of SettingsFragment to their click methods and unwires them. The
 * constructor finds each button by id, keeps it in a field, and gives it a
 * DebouncingOnClickListener whose doClick calls the matching fragment method. unbind clears the
 * target first, then removes each listener and drops each button reference. Because the views are
 * kept, unbind can detach listeners that capture the fragment.
 */
package app.meta.student.ui.fragment.setting;

import android.view.View;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses it as the already-cleared check.
   */
  private SettingsFragment target;

  /**
   * Each button is held so unbind can remove its listener. Otherwise the anonymous listener, which
   * captures the fragment, would keep the fragment reachable through the view.
   */
  private View profileButton;
  private View sessionPlanButton;
  private View contactButton;
  private View paymentButton;
  private View billingButton;
  private View insuranceButton;
  private View idButton;
  private View documentButton;
  private View manageAccountButton;

  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the bound method
    // only for that error message.
    view = Utils.findRequiredView(source, R.id.settings_profile_button, "method 'onProfileClick'");
    profileButton = view;
    // DebouncingOnClickListener lets one click through, then ignores further clicks on debounced
    // views until a posted main-thread message re-enables them. A quick double tap therefore runs
    // onProfileClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The listener captures the constructor parameter, not the field. Nulling this.target in
        // unbind does not stop this call; only removing the listener does.
        target.onProfileClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_session_plan_button, "method 'onSessionPlanClick'");
    sessionPlanButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSessionPlanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_manage_account_button,
        "method 'onManageAccountClick'");
    manageAccountButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onManageAccountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_contact_button, "method 'onContactClick'");
    contactButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContactClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_payment_button, "method 'onPaymentClick'");
    paymentButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPaymentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_billing_button, "method 'onBillingClick'");
    billingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBillingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_insurance_button, "method 'onInsuranceClick'");
    insuranceButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onInsuranceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_id_button, "method 'onIdClick'");
    idButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onIdClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_document_button, "method 'onDocumentsClick'");
    documentButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDocumentsClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Unlike the field-binding classes, this reads this.target directly, because no fragment
    // fields need clearing.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every button given a listener in the constructor must be released here. The order among
    // buttons does not matter, but each listener is removed before its reference is dropped.
    profileButton.setOnClickListener(null);
    profileButton = null;
    sessionPlanButton.setOnClickListener(null);
    sessionPlanButton = null;
    manageAccountButton.setOnClickListener(null);
    manageAccountButton = null;
    contactButton.setOnClickListener(null);
    contactButton = null;
    paymentButton.setOnClickListener(null);
    paymentButton = null;
    billingButton.setOnClickListener(null);
    billingButton = null;
    insuranceButton.setOnClickListener(null);
    insuranceButton = null;
    idButton.setOnClickListener(null);
    idButton = null;
    documentButton.setOnClickListener(null);
    documentButton = null;
  }
}
