/*
 * Binds the manage account fragment's fingerprint switch, view list and two buttons to its layout,
 * and wires them to the fragment's handler methods. It keeps each view that got a listener so
 * unbind can detach the listeners and clear the fragment's fields; a second unbind throws.
 */
package app.meta.student.ui.fragment.setting;

import android.view.View;
import android.widget.CompoundButton;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ManageAccountFragment_ViewBinding implements Unbinder {
  private ManageAccountFragment target;

  private View fingerprintSwitchView;
  private View changePinButtonView;
  private View logoutButtonView;

  public ManageAccountFragment_ViewBinding(final ManageAccountFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.settings_auth_fingerprint, "field 'settingsAuthFingerprint' and method 'onFingerprintSettingChanged'");
    target.settingsAuthFingerprint = Utils.castView(view, R.id.settings_auth_fingerprint, "field 'settingsAuthFingerprint'", CompoundButton.class);
    fingerprintSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onFingerprintSettingChanged(p1);
      }
    });
    // These two buttons have no field in the fragment; the view is kept only here, so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.manage_account_change_pin_button, "method 'onChangePinButtonClicked'");
    changePinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePinButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.manage_account_logout_button, "method 'onLogoutButtonClicked'");
    logoutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutButtonClicked();
      }
    });
    // The fingerprint switch is looked up again for the list, so the same view is both
    // settingsAuthFingerprint and the first list entry.
    target.fingerprintSettingViews = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.settings_auth_fingerprint, "field 'fingerprintSettingViews'"), Utils.findRequiredView(source, R.id.divider_setting_fingerprint, "field 'fingerprintSettingViews'"));
  }

  @Override
  public void unbind() {
    ManageAccountFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing these fields drops the fragment's hold on the view tree; the listeners are then
    // detached using this class's own references.
    target.settingsAuthFingerprint = null;
    target.fingerprintSettingViews = null;

    ((CompoundButton) fingerprintSwitchView).setOnCheckedChangeListener(null);
    fingerprintSwitchView = null;
    changePinButtonView.setOnClickListener(null);
    changePinButtonView = null;
    logoutButtonView.setOnClickListener(null);
    logoutButtonView = null;
  }
}
