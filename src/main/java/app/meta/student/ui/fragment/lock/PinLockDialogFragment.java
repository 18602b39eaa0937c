/*
 * A non-cancelable dialog that unlocks the app either with a PIN typed into a PinLayout or with a
 * fingerprint, while a PinLockPresenter decides which section shows and what each result means.
 * The PinLayout reports input straight to the presenter, and the fingerprint callbacks report
 * lockout, failure and success to it as well. The presenter answers through the PinLockView
 * methods here: it can show errors, clear input, send a local "pin.validated" broadcast, finish by
 * closing the lock screen and resuming navigation, or send the user to login.
 * fingerprintCancelSignal is the only state kept across calls, and every dismissal clears
 * MetaPinLockObserver's showing flag.
 */
package app.meta.student.ui.fragment.lock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import app.meta.student.MetaApp;
import app.meta.student.MetaPinLockObserver;
import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.pinlock.PinLockPresenter;
import app.meta.student.presenter.view.dialog.PinLockView;
import app.meta.student.ui.fragment.base.MvpFragment;

import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garmenix.reusablecomponents.pinlock.PinLayout;

/**
 * Each visible change comes from a presenter call into one of the PinLockView methods. The
 * fragment itself handles only clicks, fingerprint callbacks and lifecycle.
 */
public final class PinLockDialogFragment extends MvpFragment<PinLockPresenter> implements PinLockView {


    @BindView(R.id.img_fingerprint)
    ImageView imgFingerprint;
    @BindView(R.id.pin_title_text)
    TextView titleText;
    @BindView(R.id.pin_input_layout)
    PinLayout pinInputLayout;
    @BindView(R.id.pin_error_text)
    TextView pinErrorText;
    @BindView(R.id.pin_reset_text)
    TextView pinResetText;
    @BindView(R.id.pin_enter_space)
    Space pinEnterSpace;
    @BindView(R.id.section_auth_pin)
    View sectionAuthPin;
    @BindView(R.id.section_auth_fingerprint)
    View sectionAuthFingerprint;
    @BindView(R.id.fingerprint_error_text)
    TextView fingerprintErrorText;

    /**
     * Created lazily and reused by later startFingerprintListening calls until it is cancelled. Hiding the
     * fingerprint section cancels it but leaves the field set.
     */
    private CancellationSignal fingerprintCancelSignal;

    /**
     * Sets no arguments. Everything shown afterwards is driven by the presenter made in
     * createPresenter.
     */
    public static PinLockDialogFragment newInstance() {
        return new PinLockDialogFragment();
    }

    /**
     * Showing the section starts fingerprint listening. Hiding it cancels the signal, but
     * only when the signal exists and is not already canceled.
     */
    @Override
    public void setFingerprintAuthVisible(boolean show) {
        sectionAuthFingerprint.setVisibility(show ? View.VISIBLE : View.GONE);

        if (show) {
            startFingerprintListening();
            // The keyboard hide is posted to the PinLayout's queue, so it runs after the current
            // main-thread work instead of during the visibility change.
            pinInputLayout.post(() -> pinInputLayout.hideKeyboard());
        } else {
            if (fingerprintCancelSignal != null && !fingerprintCancelSignal.isCanceled())
                fingerprintCancelSignal.cancel();
        }
    }

    @Override
    public void startFingerprintListening() {
        // Uses the application instance from MetaApp, not the fragment's context, so the manager
        // doesn't depend on the fragment being attached.
        FingerprintManagerCompat fingerprintManagerCompat = FingerprintManagerCompat.from(MetaApp.getInstance());
        // A new signal is made when none exists yet or the previous one was cancelled.
        if (fingerprintCancelSignal == null || fingerprintCancelSignal.isCanceled())
            fingerprintCancelSignal = new CancellationSignal();
        // The crypto object is null, so a match isn't tied to any key, and the flags are 0. A
        // cancel through fingerprintCancelSignal also arrives as an error callback, and that
        // callback does nothing unless the code is a lockout.
        fingerprintManagerCompat.authenticate(null, 0, fingerprintCancelSignal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence error) {
                super.onAuthenticationError(errorCode, error);
                // Both temporary and permanent lockout make the presenter treat fingerprint as
                // unavailable. Every other error code is ignored.
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                        || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                    getPresenter().onFingerprintUnavailable();
                }
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                // Unlike onAuthenticationError, which reacts only to codes 7 and 9, this always reports an error to
                // the presenter.
                getPresenter().onFingerprintError();
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // The icon is tinted soft blue at once, and the presenter's onCancel runs 1000 ms
                // later, so the tint is on screen for about a second before the presenter acts.
                imgFingerprint.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.soft_blue));
                imgFingerprint.postDelayed(() -> getPresenter().onCancel(), 1000L);
            }
        }, null);
    }

    @Override
    public void sendPinValidatedBroadcast() {
        // Receivers must register for exactly this action string with LocalBroadcastManager,
        // because the broadcast stays inside this app's process.
        Intent intent = new Intent("pin.validated");
        LocalBroadcastManager.getInstance(MetaApp.getInstance()).sendBroadcast(intent);
    }


    @Override
    public void showFingerprintError(int errorId) {
        fingerprintErrorText.setText(getString(errorId));
        fingerprintErrorText.setVisibility(View.VISIBLE);
        // The shake lasts half the system short animation time. If config_shortAnimTime is 200 ms,
        // the icon shakes for 100 ms by shake_magnitude pixels.
        long shortAnimTime = getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);

        float shakeMagnitude = getResources().getDimensionPixelSize(R.dimen.shake_magnitude);
        PinLayout.shakeView(imgFingerprint, shortAnimTime / 2, shakeMagnitude);
    }


    @Override
    protected void onViewReady() {
        super.onViewReady();
        // This runs in onViewReady because pinInputLayout is only bound by then. From this point,
        // PIN entry goes to the presenter without passing through this fragment.
        pinInputLayout.setCallback(getPresenter());
    }

    @Override
    protected void setupViews() {
        titleText.setText(R.string.enter_security_pin);
    }

    @Override
    public void showToast(int messageId) {
        Context context = getContext();
        // A detached fragment has no context, so the toast is skipped instead of failing.
        if (context == null) return;
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pin;
    }

    @Override
    protected PinLockPresenter createPresenter() {
        return PinLockPresenter.create();
    }

    @OnClick(R.id.use_pin_text)
    void onAuthUsingPinClicked() {
        getPresenter().showPinInput();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside touches can't dismiss the dialog. In this file it closes only
        // through finishAuthentication or onRequestFinished.
        setCancelable(false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The flag is cleared on every dismissal path, before the superclass finishes dismissing.
        MetaPinLockObserver.getInstance().setDialogShowing(false);
        super.onDismiss(dialog);
    }

    @OnClick(R.id.pin_reset_text)
    public void onPinResetClicked() {
        getPresenter().onForgotPin();
    }

    @Override
    public void finishAuthentication() {
        // The lock screen closes and navigation resumes before the dialog goes away.
        // dismissAllowingStateLoss still works if the activity has already saved its state.
        Navigator.getInstance().closeLockScreen();
        Navigator.getInstance().resumeNavigation();
        dismissAllowingStateLoss();
    }

    @Override
    public void setPinAuthVisible(boolean visible) {
        sectionAuthPin.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Showing the PIN section focuses the input and reveals the spacer and the reset link.
        // Hiding it only hides the keyboard and leaves the spacer and reset link as they were.
        if (visible) {
            pinInputLayout.requestInputFocus();
            pinEnterSpace.setVisibility(View.VISIBLE);
            pinResetText.setVisibility(View.VISIBLE);
        } else {
            pinInputLayout.hideKeyboard();
        }
    }

    @Override
    public void clearInput() {
        pinInputLayout.reset();
    }

    @Override
    public void onRequestFinished() {
        // The session is gone, so the user signs in again.
        Navigator.getInstance().showLogin();
        dismissAllowingStateLoss();
    }

    @Override
    public void showPinError(int attempts) {
        Context context = getContext();
        if (context == null) return;

        // The attempts count is formatted into pin_error_string, so attempts = 2 puts 2 into the
        // message. The context check guards getString on a detached fragment.
        pinErrorText.setText(getString(R.string.pin_error_string, attempts));
        pinErrorText.setVisibility(View.VISIBLE);
    }

}
