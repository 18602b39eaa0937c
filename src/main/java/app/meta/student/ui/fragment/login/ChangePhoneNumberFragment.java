package app.meta.student.ui.fragment.login;

import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.widget.Button;
import android.widget.EditText;

import app.meta.student.R;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.core.Navigator;
import app.meta.student.contract.BackPressHandler;
import app.meta.student.presenter.verification.PhoneEntryPresenter;
import app.meta.student.presenter.view.drawer.DrawerView;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import rx.binding.widget.c_2;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Phone number entry shown under the change_mobile_number title. Continue submits the number to
 * PhoneEntryPresenter.
 */
public final class ChangePhoneNumberFragment extends ListenerFragment<PhoneEntryPresenter> implements DrawerView,BackPressHandler {

    @BindView(R.id.phone_number_layout)
    TextInputLayout phoneNumberTextInputLayout;
    @BindView(R.id.phone_number_editText)
    EditText phoneNumberEditText;
    @BindView(R.id.continue_button)
    Button continueButton;

    public static ChangePhoneNumberFragment newInstance() {
        return new ChangePhoneNumberFragment();
    }

    @Override
    public void onPhoneNumberEntered(String phoneNumber) {
        // The screen title is passed on, so the next screen keeps the change-number title.
        Navigator.getInstance().showVerifyPhoneNumber(phoneNumber, getTitle());
    }

    @Override
    protected String getTitle() {
        return getString(R.string.change_mobile_number);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_phone_number;
    }

    @Override
    protected void bindInputs() {
        super.bindInputs();
        // Must run after the views are bound, because it reads phoneNumberEditText.
        getPresenter().bindPhoneInput(c_2.a(phoneNumberEditText));
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // The keyboard opens and the field takes focus only when the is_phone resource is true.
        if(getResources().getBoolean(R.bool.is_phone)) {
            // Posting defers showKeyboard until after the requestFocus on the next line has run.
            new Handler(Looper.getMainLooper()).post(() -> showKeyboard(phoneNumberEditText));
            phoneNumberEditText.requestFocus();
        }

        // Formats the number while it is typed, so the text the presenter sees includes the
        // formatting characters.
        phoneNumberEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        setListenerValue(R.drawable.ic_arrow_back);
    }

    @Override
    public void clearInputFocus() {
        phoneNumberEditText.clearFocus();
    }

    @Override
    protected PhoneEntryPresenter createPresenter() {
        return PhoneEntryPresenter.create();
    }

    @Override
    public void setContinueEnabled(boolean enabled) {
        continueButton.setEnabled(enabled);
    }

    @Override
    public void clearPhoneError() {
        phoneNumberTextInputLayout.setError(null);
    }

    /**
     * Always sets the clear-data preference, navigates back and returns true.
     */
    @Override
    public boolean isChecked() {
        AppPreferences.getInstance().setClearData(true);
        Navigator.getInstance().popBackStack();
        return true;
    }

    @OnClick
    public void onContinueButtonClicked() {
        getPresenter().submitPhone();
    }

    @OnFocusChange
    void onPhoneNumberTextFocusChanged(boolean hasFocus) {
        getPresenter().onPhoneFocusChanged(hasFocus);
    }

    @Override
    public void showInvalidPhoneError() {
        phoneNumberTextInputLayout.setError(getString(R.string.invalid_mobile_number));
    }

    @Override
    public void openVerification() {
        // Goes to showOptedOut with this screen's title.
        Navigator.getInstance().showOptedOut(getTitle());
    }
}
