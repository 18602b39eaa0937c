/*
 * Declares the callbacks a presenter uses to drive a lock dialog that accepts a PIN or a
 * fingerprint: showing either method, reporting errors, clearing input and ending in success or a
 * wiped session.
 */
package app.meta.student.presenter.view.dialog;

import app.meta.student.presenter.view.base.BaseView;

/**
 * View contract of the PIN / fingerprint lock dialog (PinLockPresenter and PinLockDialogFragment).
 */
public interface PinLockView extends BaseView {

    void setPinAuthVisible(boolean visible);

    void setFingerprintAuthVisible(boolean visible);

    void startFingerprintListening();

    void showFingerprintError(int errorId);

    /**
     * Gets an attempt count, not a message, so the view builds its own error text from the number.
     */
    void showPinError(int attempts);

    void clearInput();

    /**
     * The lock was passed: the dialog closes and navigation goes on.
     */
    void finishAuthentication();

    /**
     * The session was wiped after too many failures or a forgotten PIN.
     */
    void onRequestFinished();

    void sendPinValidatedBroadcast();

    void showToast(int messageId);
}
