/*
 * Drives a lock screen that opens on fingerprint when the device supports it and the user turned
 * it on, and on PIN entry otherwise. PinLayout reports each PIN attempt through verifyPin and then
 * onPinCorrect or onPinIncorrect. The view reports fingerprint outcomes through onFingerprintError
 * and onFingerprintUnavailable. Wrong PINs and fingerprint failures are counted separately, and
 * five of either one leads to verifyRemotely, which re-runs MetaApp initialization. A correct PIN
 * or a cancel goes through dismissLock, which clears the pending-lock flag on MetaPinLockObserver,
 * clears the input, broadcasts and closes the lock.
 */
package app.meta.student.pinlock;

import app.meta.student.MetaApp;
import app.meta.student.MetaPinLockObserver;
import app.meta.student.R;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.Analytics;
import app.meta.student.util.SessionChecker;
import app.meta.student.presenter.view.dialog.PinLockView;

import com.garmenix.reusablecomponents.pinlock.PinLayout;

public final class PinLockPresenter extends BasePresenter<PinLockView> implements PinLayout.PinCallback {
    /**
     * Wrong PINs since this presenter was created. Nothing here resets it, so remainingPinAttempts
     * only goes down over the presenter's life.
     */
    private int failedAttempts;
    /**
     * Cached stored PIN, where null means not read yet. loadData sets it back to null so the next
     * verifyPin reads the preference again.
     */
    private String savedPin;
    /**
     * Fingerprint errors since creation. It also decides whether onFingerprintUnavailable still
     * shows its message.
     */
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
        PinLockView view = getView();
        if (view == null) {
            return;
        }

        // Fingerprint is used only when the device reports it available and the stored preference
        // enables it. If either is false, PIN entry shows and no listening starts.
        if (SessionChecker.isFingerprintAvailable() && AppPreferences.getInstance().getAuthFingerprint()) {
            view.setPinAuthVisible(false);
            view.setFingerprintAuthVisible(true);
            view.startFingerprintListening();
        } else {
            view.setPinAuthVisible(true);
            view.setFingerprintAuthVisible(false);
        }
    }

    public int remainingPinAttempts() {
        // Uses the same limit of 5 as maxPinAttempts, so after 2 wrong PINs it returns 3.
        return 5 - failedAttempts;
    }

    public void onCancel() {
        PinLockView view = getView();
        if (view == null) {
            return;
        }

        dismissLock();
    }

    public void onFingerprintUnavailable() {
        PinLockView view = getView();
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
        PinLockView view = getView();
        if (view == null) {
            return;
        }

        fingerprintFailures++;
        // Traced with the limit of 5: errors 1 to 3 show the start string, error 4 shows the end
        // string, and error 5 shows a message and goes to remote verification.
        if (fingerprintFailures >= maxFingerprintAttempts()) {
            view.showMessage(R.string.msg_fingerprint_error);
            verifyRemotely();
        } else if (fingerprintFailures < 4) {
            view.showFingerprintError(R.string.fingerprint_error_string_start);
        } else {
            view.showFingerprintError(R.string.fingerprint_error_string_end);
        }
    }

    public void showPinInput() {
        PinLockView view = getView();
        if (view == null) {
            return;
        }

        view.setPinAuthVisible(true);
        view.setFingerprintAuthVisible(false);
    }

    @Override
    public void onPinIncorrect() {
        failedAttempts++;
        // The fifth wrong PIN goes straight to remote verification, and no PIN error with a
        // remaining count is shown for it.
        if (failedAttempts >= maxPinAttempts()) {
            verifyRemotely();
        } else {
            PinLockView view = getView();
            if (view == null) {
                return;
            }
            view.showPinError(remainingPinAttempts());
        }
    }

    @Override
    public void onPinCorrect() {
        dismissLock();
    }

    @Override
    public boolean verifyPin(String sequence) {
        if (savedPin == null) {
            // blockingGet holds the calling thread until the preference read finishes. This
            // happens only on the first check after creation or after loadData.
            savedPin = AppPreferences.getInstance().getUserPin().blockingGet();
        }

        return savedPin.equals(sequence);
    }

    private void dismissLock() {
        PinLockView view = getView();
        if (view == null) {
            return;
        }

        //mark lock as not pending
        MetaPinLockObserver.getInstance().setDialogShowing(false);
        //clear field before dismissing
        view.clearInput();
        // Screens behind the lock (home) refresh on this broadcast.
        view.sendPinValidatedBroadcast();
        //dismiss lock
        view.finishAuthentication();
    }

    private void verifyRemotely() {
        PinLockView view = getView();
        if (view == null) {
            return;
        }

        //toggle loading
        view.setLoading(true);
        view.hideProgress();
        //validate student remotely
        disposables.add(MetaApp.getInstance().initializeAsync()
            .doFinally(this::hideLoading)
            .subscribe(this::onVerified, error -> {
                logError(error);
                view.onRequestFinished();
            }));
    }

    /**
     * Runs when initializeAsync completes and only tells the view the request has finished; the
     * lock stays up.
     */
    private void onVerified() {
        PinLockView view = getView();
        if (view == null) {
            return;
        }

        view.onRequestFinished();
    }

    /**
     * Limit read by onFingerprintError; the fifth error goes to remote verification.
     */
    public int maxFingerprintAttempts() {
        return 5;
    }

    /**
     * Limit read by onPinIncorrect. remainingPinAttempts hardcodes the same 5.
     */
    public int maxPinAttempts() {
        return 5;
    }
}
