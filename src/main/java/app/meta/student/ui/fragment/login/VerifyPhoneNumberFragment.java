/*
 * Runs the phone-number verification-code screen: code entry checked by the presenter, error
 * display, the number in the header, and a resend countdown. It also answers back presses through
 * isChecked, which asks the presenter using the countdown's last minutes and seconds. Text changes
 * stream to the presenter from bindInputs, and clicks and focus changes bound by the binding class
 * become presenter calls. The presenter calls back into the view methods to update widgets or move
 * between screens. The timer, the time left, and the last minutes and seconds are shared by
 * startResendCountdown, stopResendCountdown, showCodeResent and isChecked.
 */
package app.meta.student.ui.fragment.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.contract.BackPressHandler;
import app.meta.student.presenter.verification.PhoneVerifyPresenter;
import app.meta.student.util.TextUtil;
import app.meta.student.presenter.view.drawer.ContentView;
import app.meta.student.ui.fragment.base.ListenerFragment;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.jakewharton.rxbinding2.widget.RxTextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;

public final class VerifyPhoneNumberFragment extends ListenerFragment<PhoneVerifyPresenter> implements ContentView, BackPressHandler {

    /**
     * The number and title go into the arguments under "PHONE_NUMBER" and "TITLE", which
     * createPresenter and getTitle read, so instances must come from here.
     */
    public static VerifyPhoneNumberFragment newInstance(String phoneNumber, String title) {
        VerifyPhoneNumberFragment fragment = new VerifyPhoneNumberFragment();
        Bundle args = new Bundle();
        args.putString("PHONE_NUMBER", phoneNumber);
        args.putString("TITLE", title);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.verify_phone_number_header_text)
    TextView phoneNumberHeaderText;
    @BindView(R.id.resend_code_textView)
    TextView resendTextView;
    @BindView(R.id.enter_verification_code_editText)
    EditText verificationCodeEditText;
    @BindView(R.id.verification_code_layout)
    TextInputLayout verificationCodeTextInputLayout;
    @BindView(R.id.enter_verification_code_continue_button)
    Button continueButton;
    @BindView(R.id.edit_mobile_number)
    Button editMobileNumberButton;

    /**
     * Null while no countdown runs; startResendCountdown creates a timer only when this is null.
     */
    private CountDownTimer countDownTimer;
    /**
     * Kept as fields so showMessage() and isChecked see the values from the last tick. Both stay
     * 0 until the first tick.
     */
    private int minutes;
    private int seconds;
    /**
     * Time left at the latest tick, handed to the presenter when the countdown is stopped.
     */
    private long remainingMillis;

    @Override
    protected PhoneVerifyPresenter createPresenter() {
        // No null check on the arguments, so newInstance must have supplied them.
        return PhoneVerifyPresenter.create(getArguments().getString("PHONE_NUMBER"));
    }

    @Override
    protected void bindInputs() {
        super.bindInputs();
        // Every edit to the code field reaches the presenter as a stream of text changes, after
        // the base class's own bindings.
        getPresenter().bindPinInput(RxTextView.textChanges(verificationCodeEditText));
    }

    @Override
    public void showCodeError(String error) {
        verificationCodeTextInputLayout.setError(error);
    }

    @Override
    public void showMessage(final String phone) {
        // The number passed in is placed into the sent-text resource before the base class shows
        // it.
        super.showMessage(String.format(Locale.getDefault(), getString(R.string.sent_text), phone));
    }

    @Override
    public void showCodeError(int resId) {
        verificationCodeTextInputLayout.setError(getString(resId));
    }

    @Override
    public void showCodeResent() {
        Context context = getContext();
        // When detached there is no context for the toast, so nothing is shown.
        if (context == null) return;
        // Uses the minutes and seconds from the last tick: after a tick at 125,400 ms the message
        // gets 2 and 5.
        Toast.makeText(context,
                String.format(Locale.getDefault(), getString(R.string.resend_code), minutes, seconds),
                Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void showPhoneNumber(String phoneNumber) {
        final String phoneNumberStr = getString(R.string.verify_message, phoneNumber);
        // The number is taken to end the formatted text: a 35-character message ending in a
        // 13-character number gives start 22, so characters 22 to 35 are colored.
        int start = phoneNumberStr.length() - phoneNumber.length();
        Spannable spannable = TextUtil.spanColor(phoneNumberStr, start, phoneNumberStr.length(),
                ContextCompat.getColor(getContext(), R.color.soft_blue));
        phoneNumberHeaderText.setText(spannable);
    }

    @Override
    public void enableResend() {
        resendTextView.setText(getString(R.string.resend));
        resendTextView.setTextColor(ContextCompat.getColor(MetaApp.getInstance(), R.color.meta_forest_green));
        resendTextView.setClickable(true);
        // The edit-number button is made visible at the same time as resend becomes clickable.
        editMobileNumberButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void startResendCountdown(long time) {
        // Calls made while a timer exists are ignored, new duration included, until
        // stopResendCountdown clears the field.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(time, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Skips ticks that arrive after the fragment is detached, when resource and
                    // view access would fail.
                    if (!isAdded()) return;
                    remainingMillis = millisUntilFinished;

                    int timeInSeconds = (int) (millisUntilFinished / 1000);
                    // Stored in fields, not locals, so showCodeResent and isChecked can read the
                    // last values shown.
                    minutes = timeInSeconds / 60;
                    seconds = timeInSeconds % 60;
                    resendTextView.setText(String.format(Locale.getDefault(), getString(R.string.resend_code), minutes, seconds));
                }

                @Override
                public void onFinish() {
                    // Only notifies the presenter; the timer field stays set, so
                    // startResendCountdown keeps doing nothing until stopResendCountdown runs.
                    getPresenter().focusPin();
                }
            }.start();
        }
    }

    @OnFocusChange
    void onPinTextFocusChanged(boolean hasFocus) {
        // Focus gained or lost on the code field is reported as the keyboard showing or hiding.
        getPresenter().onKeyboardVisibility(hasFocus);
    }

    @OnClick
    void onResendClicked() {
        getPresenter().resendCode();
    }


    @OnClick
    void onEditButtonClicked() {
        // Editing the number just pops the back stack.
        goBack();
    }

    @OnClick
    void onContinueButtonClicked() {
        getPresenter().submitPin();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        if (getResources().getBoolean(R.bool.is_phone)) {
            // The keyboard is posted so that it opens after the requestFocus below has taken
            // effect; this happens on phones only.
            new Handler(Looper.getMainLooper()).post(() -> showKeyboard(verificationCodeEditText));
            verificationCodeEditText.requestFocus();
        }
        // Resend stays unclickable until showEmpty.
        resendTextView.setClickable(false);
        // Passes 0 to the base class's listener setup, where the email screen passes a back-arrow
        // drawable id.
        setListenerValue(0);
    }

    @Override
    public void goBack() {
        Navigator.getInstance().popBackStack();
    }

    @Override
    public void clearCodeFocus() {
        verificationCodeEditText.clearFocus();
    }

    @Override
    public void clearCodeError() {
        verificationCodeTextInputLayout.setError(null);
    }

    @Override
    public void showProfile() {
        Navigator.getInstance().showProfile();
    }

    @Override
    public void stopResendCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Cleared so the next startResendCountdown builds a fresh timer.
            countDownTimer = null;
            // The presenter gets the milliseconds left at the last tick, so a later countdown can
            // resume from there.
            getPresenter().setResendDeadline(remainingMillis);
        }
    }

    @Override
    public void showCreatePin() {
        Navigator.getInstance().replaceWithCreatePin();
    }

    @Override
    public void setContinueEnabled(boolean enabled) {
        continueButton.setEnabled(enabled);
    }

    @Override
    public void showHome() {
        Navigator.getInstance().showHome();
    }

    @Override
    public void showEulaReview() {
        Navigator.getInstance().showEulaReview();
    }

    @Override
    public void showRegisterEmail() {
        Navigator.getInstance().showRegisterEmail();
    }

    @Override
    public boolean isChecked() {
        // The back-press answer is whatever the presenter decides from the last shown minutes and
        // seconds; both are 0 if no tick has run yet.
        return getPresenter().onEditorAction(minutes, seconds);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verify_phone_number;
    }

    @Override
    protected String getTitle() {
        // Copes with missing arguments by returning no title, unlike createPresenter.
        return getArguments() != null ? getArguments().getString("TITLE", null) : null;
    }

}
