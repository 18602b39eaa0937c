/*
 * Runs the email verification-code screen: the user types a code, the presenter checks and submits
 * it, and the fragment shows errors, the target address and a resend countdown. Text changes in
 * the code field stream to the presenter from bindInputs, and clicks and focus changes, wired up
 * by the binding class, become presenter calls. The presenter calls back into the view methods to
 * update widgets or navigate. The countdown timer and the time left at its last tick are shared by
 * startResendCountdown and stopResendCountdown, which hands that remainder back to the presenter.
 */
package app.meta.student.ui.fragment.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.presenter.verification.EmailVerifyPresenter;
import app.meta.student.util.TextUtil;
import app.meta.student.presenter.view.drawer.ScrollView2;
import app.meta.student.ui.fragment.base.ListenerFragment;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.jakewharton.rxbinding2.widget.RxTextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;

public final class VerifyEmailFragment extends ListenerFragment<EmailVerifyPresenter> implements ScrollView2 {

    /**
     * The address and title go into the arguments under "EMAIL" and "TITLE", and createPresenter
     * and getTitle read them back, so the fragment has to be built here rather than with the bare
     * constructor.
     */
    public static VerifyEmailFragment newInstance(String email, String title) {
        VerifyEmailFragment fragment = new VerifyEmailFragment();
        Bundle args = new Bundle();
        args.putString("EMAIL", email);
        args.putString("TITLE", title);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.enter_verification_code_continue_button)
    Button continueButton;
    @BindView(R.id.enter_verification_code_editText)
    EditText verificationCodeEditText;
    @BindView(R.id.verification_code_layout)
    TextInputLayout verificationCodeTextInputLayout;
    @BindView(R.id.verify_email_header_text)
    TextView emailHeaderText;
    @BindView(R.id.resend_code_textView)
    TextView resendTextView;

    /**
     * Null while no countdown runs; startResendCountdown builds a timer only while this is null.
     */
    private CountDownTimer countDownTimer;
    /**
     * Milliseconds left at the most recent tick; if the timer is stopped before any tick, this
     * keeps its earlier value, 0 at first.
     */
    private long remainingMillis;

    @Override
    protected EmailVerifyPresenter createPresenter() {
        // Reads the address with no null check on the arguments, so newInstance must have set
        // them.
        return EmailVerifyPresenter.create(getArguments().getString("EMAIL"));
    }

    @Override
    protected void bindInputs() {
        super.bindInputs();
        // Runs after the base bindings; every edit of the code field reaches the presenter as a
        // stream of text changes.
        getPresenter().bindPinInput(RxTextView.textChanges(verificationCodeEditText));
    }

    @Override
    public void showCodeError(String error) {
        verificationCodeTextInputLayout.setError(error);
    }

    @Override
    public void showMessage(final String email) {
        // The address passed in is formatted into the sent-text resource before the base class
        // shows it.
        super.showMessage(String.format(Locale.getDefault(), getString(R.string.email_sent_text), email));
    }

    @Override
    public void showCodeError(int resId) {
        verificationCodeTextInputLayout.setError(getString(resId));
    }

    @Override
    public void showEmailAddress(String email) {
        final String emailAddressStr = getString(R.string.verify_message, email);
        // The address is taken to sit at the end of the formatted text: a 40-character message
        // ending in a 12-character address gives start 28, so characters 28 to 40 are colored.
        int start = emailAddressStr.length() - email.length();
        Spannable spannable = TextUtil.spanColor(emailAddressStr, start, emailAddressStr.length(),
                ContextCompat.getColor(getContext(), R.color.soft_blue));
        emailHeaderText.setText(spannable);
    }

    @Override
    public void enableResend() {
        resendTextView.setText(getString(R.string.resend));
        // The color is resolved from the application instance rather than from the fragment's
        // context.
        resendTextView.setTextColor(ContextCompat.getColor(MetaApp.getInstance(), R.color.meta_forest_green));
        resendTextView.setClickable(true);
    }

    @Override
    public void startResendCountdown(long time) {
        // While a timer exists, a call is ignored, new duration included; stopResendCountdown has
        // to run first before a new countdown can start.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(time, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks can still arrive after the fragment is detached, when getString and
                    // view updates would fail, so those ticks are skipped.
                    if (!isAdded()) return;
                    remainingMillis = millisUntilFinished;

                    // For example, 125,400 ms left gives 125 s, which shows as 2 minutes and 5
                    // seconds.
                    int timeInSeconds = (int) (millisUntilFinished / 1000);
                    int minutes = timeInSeconds / 60;
                    int seconds = timeInSeconds % 60;
                    resendTextView.setText(String.format(Locale.getDefault(), getString(R.string.resend_code), minutes, seconds));
                }

                @Override
                public void onFinish() {
                    // The timer field is not cleared here, so a later startResendCountdown still
                    // does nothing until stopResendCountdown runs.
                    getPresenter().focusPin();
                }
            }.start();
        }
    }

    @OnFocusChange
    void onNickPinTextFocusChanged(boolean hasFocus) {
        // Gaining focus on the code field is reported as the keyboard showing, and losing it as
        // the keyboard hiding.
        getPresenter().onKeyboardVisibility(hasFocus);
    }

    @OnClick
    void onResendCodeTextClicked() {
        getPresenter().resendCode();
    }

    @OnClick
    void onContinueButtonClicked() {
        getPresenter().submitPin();
    }


    @Override
    protected void setupViews() {
        super.setupViews();
        if (getResources().getBoolean(R.bool.is_phone)) {
            // Posting delays the keyboard until the current main-thread work is done, by which
            // time the field below has taken focus; only phones get this automatic focus.
            new Handler(Looper.getMainLooper()).post(() -> showKeyboard(verificationCodeEditText));
            verificationCodeEditText.requestFocus();
        }
        // Resend stays unclickable until showEmpty turns it back on.
        resendTextView.setClickable(false);
        // Passes the back-arrow drawable id to the base class's listener setup.
        setListenerValue(R.drawable.ic_arrow_back);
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
    public void showChangePhoneNumber() {
        // Home is shown first, and the change-number screen is opened after it.
        Navigator.getInstance().showHome();
        Navigator.getInstance().showChangePhoneNumber();
    }

    @Override
    public void showProfile() {
        Navigator.getInstance().showProfile();
    }

    @Override
    public void stopResendCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Clearing the field lets a later startResendCountdown create a new timer.
            countDownTimer = null;
            // The presenter gets the time left at the last tick, so a later countdown can start
            // from it.
            getPresenter().setResendDeadline(remainingMillis);
        }
    }

    public void openPrivacy() {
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
    public void showNewPassword() {
        Navigator.getInstance().showHome();
        Navigator.getInstance().showNewPassword();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verify_email;
    }

    @Override
    protected String getTitle() {
        // Unlike createPresenter, this copes with missing arguments and then gives no title.
        return getArguments() != null ? getArguments().getString("TITLE", null) : null;
    }
}
