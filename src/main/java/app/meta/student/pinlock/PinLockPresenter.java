package app.meta.student.pinlock;

import app.meta.student.MetaApp;
import app.meta.student.MetaPinLockObserver;
import app.meta.student.R;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.Analytics;
import app.meta.student.util.SessionChecker;
import app.meta.student.presenter.view.dialog.DialogView;

import com.garmenix.reusablecomponents.pinlock.PinLayout;

public final class PinLockPresenter extends BasePresenter<DialogView> implements PinLayout.PinListener {
    private int failedAttempts;
    private String savedPin;
    private int fingerprintFailures;

    private PinLockPresenter() {
        //no-op
    }

    public static PinLockPresenter create() {
        return new PinLockPresenter();
    }

    @Override
    protected void onViewAttached() {
        updateFingerprintState();
    }

    @Override
    protected void loadData() {
        savedPin = null;
    }

    public void updateFingerprintState() {
        DialogView view = getView();
        if (view == null) {
            return;
        }

        if (SessionChecker.isSessionReady() && AppPreferences.getInstance().getAuthFingerprint()) {
            view.setPinVisible(false);
            view.setFingerprintVisible(true);
            view.startFingerprintListening();
        } else {
            view.setPinVisible(true);
            view.setFingerprintVisible(false);
        }
    }

    public int remainingPinAttempts() {
        return 5 - failedAttempts;
    }

    public void onCancel() {
        DialogView view = getView();
        if (view == null) {
            return;
        }

        dismissLock();
    }

    public void onFingerprintUnavailable() {
        DialogView view = getView();
        if (view == null) {
            return;
        }

        //display sorry message if fingerprint was never used
        if (fingerprintFailures == 0) {
            view.showMessage(R.string.msg_fingerprint_unavailable);
            showPinInput();
        }
    }

    public void onForgotPin() {
        Analytics.logForgotPin();
        verifyRemotely();
    }

    public void onFingerprintError() {
        DialogView view = getView();
        if (view == null) {
            return;
        }

        fingerprintFailures++;
        if (fingerprintFailures >= maxFingerprintAttempts()) {
            view.showMessage(R.string.msg_fingerprint_error);
            verifyRemotely();
        } else if (fingerprintFailures < 4) {
            view.showFingerprintHint(R.string.fingerprint_error_string_start);
        } else {
            view.showFingerprintHint(R.string.fingerprint_error_string_end);
        }
    }

    public void showPinInput() {
        DialogView view = getView();
        if (view == null) {
            return;
        }

        view.setPinVisible(true);
        view.setFingerprintVisible(false);
    }

    @Override
    public void onWrongPin() {
        failedAttempts++;
        if (failedAttempts >= maxPinAttempts()) {
            verifyRemotely();
        } else {
            DialogView view = getView();
            if (view == null) {
                return;
            }
            view.setRemainingAttempts(remainingPinAttempts());
        }
    }

    @Override
    public void onCorrectPin() {
        dismissLock();
    }

    @Override
    public boolean isPinCorrect(String sequence) {
        if (savedPin == null) {
            savedPin = AppPreferences.getInstance().getUserPin().c();
        }

        return savedPin.equals(sequence);
    }

    private void dismissLock() {
        DialogView view = getView();
        if (view == null) {
            return;
        }

        //mark lock as not pending
        MetaPinLockObserver.getInstance().setDialogShowing(false);
        //clear field before dismissing
        view.clearInput();
        //dismiss lock
        view.dismiss();
    }

    private void verifyRemotely() {
        DialogView view = getView();
        if (view == null) {
            return;
        }

        //toggle loading
        view.setLoading(true);
        view.hideProgress();
        //validate student remotely
        disposables.add(MetaApp.getInstance().initializeAsync()
            .c(this::hideLoading)
            .n(this::onVerified, error -> {
                logError(error);
                view.onRequestFinished();
            }));
    }

    private void onVerified() {
        DialogView view = getView();
        if (view == null) {
            return;
        }

        view.onRequestFinished();
    }

    public int maxFingerprintAttempts() {
        return 5;
    }

    public int maxPinAttempts() {
        return 5;
    }
}
