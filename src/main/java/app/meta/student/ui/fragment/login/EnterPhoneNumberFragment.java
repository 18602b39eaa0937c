/*
 * A login screen where the user enters a phone number for PhoneVerifyPresenter2. Text changes are
 * streamed to the presenter, and focus changes and continue clicks are forwarded. The presenter
 * calls back to enable continue, show or clear the invalid-number error, or navigate to phone
 * verification or the opted-out screen, in both cases titled with the login string.
 */
package app.meta.student.ui.fragment.login;

import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.widget.Button;
import android.widget.EditText;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.presenter.verification.PhoneVerifyPresenter2;
import app.meta.student.presenter.view.drawer.MenuView;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.jakewharton.rxbinding2.widget.RxTextView;

import com.google.android.material.textfield.TextInputLayout;

public final class EnterPhoneNumberFragment extends ListenerFragment<PhoneVerifyPresenter2> implements MenuView {

    @BindView(R.id.phone_number_layout)
    TextInputLayout phoneNumberTextInputLayout;
    @BindView(R.id.enter_phone_number_editText)
    EditText phoneNumberEditText;
    @BindView(R.id.continue_button)
    Button continueButton;

    public static EnterPhoneNumberFragment newInstance() {
        return new EnterPhoneNumberFragment();
    }

    @Override
    public void showHeader(String phoneNumber) {
        Navigator.getInstance().showVerifyPhoneNumber(phoneNumber, getTitle());
    }

    @Override
    protected String getTitle() {
        // This fixed title is also passed to the verify and opted-out screens.
        return getString(R.string.login);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enter_phone_number;
    }

    @Override
    protected void bindInputs() {
        super.bindInputs();
        // The presenter receives the live text stream of the number field and works from it when
        // requesting a code.
        getPresenter().bindPhoneInput(RxTextView.textChanges(phoneNumberEditText));
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // The field is focused and the keyboard raised only where is_phone is true. The keyboard
        // call is posted, so it runs after requestFocus.
        if(getResources().getBoolean(R.bool.is_phone)) {
            new Handler(Looper.getMainLooper()).post(() -> showKeyboard(phoneNumberEditText));
            phoneNumberEditText.requestFocus();
        }

        // Formats the number as it is typed, so the stream also carries the formatted text.
        phoneNumberEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        setListenerValue(R.drawable.ic_arrow_back);
    }

    @Override
    public void showItem() {
        phoneNumberEditText.clearFocus();
    }

    @Override
    protected PhoneVerifyPresenter2 createPresenter() {
        return PhoneVerifyPresenter2.create();
    }

    @Override
    public void setOpen(boolean enabled) {
        // The presenter decides when continue is usable.
        continueButton.setEnabled(enabled);
    }

    @Override
    public void showFooter() {
        // Clears the error that hideItem sets.
        phoneNumberTextInputLayout.setError(null);
    }

    @OnClick
    void onContinueButtonClicked() {
        // The presenter requests the code itself. This fragment only navigates when
        // showHeader or showLink is called.
        getPresenter().requestCode();
    }

    @OnFocusChange
    void onPhoneNumberTextFocusChanged(boolean hasFocus) {
        // Here focus changes go to onHintToggled, not to onFocusChanged as on the other screens.
        getPresenter().onHintToggled(hasFocus);
    }

    @Override
    public void hideItem() {
        phoneNumberTextInputLayout.setError(getString(R.string.invalid_mobile_number));
    }

    @Override
    public void showLink() {
        Navigator.getInstance().showOptedOut(getTitle());
    }
}
