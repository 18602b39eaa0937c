/*
 * Runs a two-step PIN setup: the first entry is stored, the second must match it, and a match
 * saves the PIN in preferences. verifyPin, onPinCorrect and onPinIncorrect are the PinLayout
 * callbacks, and firstPin and confirmPin hold the current step. handleBack, onPinIncorrect and
 * onViewAttached reset both to the first step. Fingerprint use is a separate preference toggled
 * here.
 */
package app.meta.student.presenter2;

import android.text.TextUtils;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.Analytics;
import app.meta.student.core.view.register.PinView;
import app.meta.student.domain.db.AppPreferences;

import com.garmenix.reusablecomponents.pinlock.PinLayout;

public final class PinPresenter extends BasePresenter<PinView> implements PinLayout.PinCallback {

    private String firstPin;
    private String confirmPin;

    private PinPresenter() {
    }

    public static PinPresenter create() {
        return new PinPresenter();
    }

    public void setFingerprintEnabled(boolean enabled) {
        PinView view = getView();
        if (view == null) return;
        Analytics.logFingerprintSettingChanged(enabled);
        AppPreferences.getInstance().setAuthFingerprint(enabled);
        if (enabled) view.showFingerprintPrompt();
    }

    public void onFingerprintUnavailable() {
        PinView view = getView();
        if (view == null) return;
        view.showError(R.string.msg_fingerprint_unavailable);
    }

    public boolean handleBack() {
        // Returns true only when it goes back from the confirm step to the first one; the entries
        // are cleared before the view check, so they are dropped even when a missing view makes it
        // return false.
        if (!TextUtils.isEmpty(firstPin)) {
            firstPin = null;
            confirmPin = null;
            PinView view = getView();
            if (view == null) return false;
            view.clearPin();
            view.hideError();
            view.setNavigationIcon(0);
            view.setPinTitle(R.string.set_security_pin);
            return true;
        }
        return false;
    }

    @Override
    public boolean verifyPin(String pin) {
        // The first entry is always accepted; the second must equal it, so 1234 followed by 1243
        // gives false.
        boolean isValid = true;
        if (TextUtils.isEmpty(firstPin)) {
            firstPin = pin;
        } else {
            confirmPin = pin;
            isValid = firstPin.equals(confirmPin);
        }
        return isValid;
    }

    @Override
    public void onPinIncorrect() {
        firstPin = null;
        confirmPin = null;
        PinView view = getView();
        if (view == null) return;
        view.setNavigationIcon(0);
        view.setPinTitle(R.string.set_security_pin);
    }

    @Override
    public void onPinCorrect() {
        PinView view = getView();
        if (view == null) return;
        // An empty confirmPin means only the first entry has been made, so the field is cleared
        // and the confirm step starts with a back arrow.
        if (TextUtils.isEmpty(confirmPin)) {
            view.clearPin();
            view.setNavigationIcon(R.drawable.ic_arrow_back);
            view.setPinTitle(R.string.confirm_security_pin);
            view.focusPin();
            return;
        }
        AppPreferences.getInstance().setPinSet(true);
        AppPreferences.getInstance().setUserPin(confirmPin);
        Analytics.logSettingPin();
        view.onPinSaved();
        // When home is already showing, the screen closes with a toast; otherwise the user goes on
        // to home.
        if (Navigator.getInstance().isHomeShowing()) {
            view.showToast(R.string.pin_updated);
            view.close();
        } else {
            view.navigateToHome();
        }
    }

    @Override
    protected void onViewAttached() {
        // Both entries are reset on every attach, so setup always starts at the first step.
        firstPin = null;
        confirmPin = null;
        PinView view = getView();
        if (view == null) return;
        view.setNavigationIcon(0);
        view.setPinTitle(R.string.set_security_pin);
    }

    @Override
    protected void loadData() {

    }
}
