/*
 * Phone-number entry screen driven by a StudentPhonePresenter through the PagerView callbacks.
 * Text changes stream from the field into the presenter via RxTextView. The presenter answers by
 * toggling the continue button (setOpen), setting or clearing the field error (showBadge,
 * showFooter) or filling the field (showName). It can also navigate to the verify, profile,
 * create-PIN or opted-out screens. A skip menu item asks the presenter to load student info and is
 * hidden when no auth token is stored. The title given to newInstance is reused for the verify and
 * opted-out screens.
 */
package app.meta.student.ui.fragment.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.presenter.verification.StudentPhonePresenter;
import app.meta.student.presenter.view.drawer.PagerView;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.jakewharton.rxbinding2.widget.RxTextView;

import com.google.android.material.textfield.TextInputLayout;

public class RegisterPhoneNumberFragment extends
        ListenerFragment<StudentPhonePresenter> implements PagerView {
    @BindView(R.id.continue_button) Button continueButton;
    @BindView(R.id.enter_phone_number_editText) EditText phoneNumberEditText;
    @BindView(R.id.phone_number_layout)
    TextInputLayout phoneNumberTextInputLayout;

    /**
     * The title goes into the arguments bundle under TITLE and is read back by getTitle.
     */
    public static RegisterPhoneNumberFragment newInstance(String title) {
        RegisterPhoneNumberFragment registerPhoneNumberFragment =
                new RegisterPhoneNumberFragment();

        Bundle args = new Bundle();

        args.putString("TITLE", title);

        registerPhoneNumberFragment.setArguments(args);

        return registerPhoneNumberFragment;
    }

    @Override
    public void showSubtitle(String value) {
        // Hands value and this screen's own title to the verify-phone-number screen.
        Navigator.getInstance().showVerifyPhoneNumber(value, getTitle());
    }

    @Override
    public void showName(String value) {
        phoneNumberEditText.setText(value);
    }

    @Override
    protected String getTitle() {
        return getArguments() != null ? getArguments().getString("TITLE", null) : null;
    }

    @Override
    protected void bindInputs() {
        super.bindInputs();
        // textChanges emits the current text at once and again after every change, so the
        // presenter also sees the field's initial content.
        getPresenter().bindPhoneInput(RxTextView.textChanges(phoneNumberEditText));
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // Show the keyboard once the view has been attached
        new Handler(Looper.getMainLooper()).post(() ->
                showKeyboard(phoneNumberEditText));

        phoneNumberEditText.requestFocus();

        // The formatting watcher rewrites the text with separators as it is typed; those rewrites
        // are also text changes, so they reach the presenter's stream too.
        phoneNumberEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        setListenerValue(R.drawable.ic_arrow_back);

        // Required for onCreateOptionsMenu and onPrepareOptionsMenu to be called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void showLabel() {
        phoneNumberEditText.clearFocus();
    }

    @Override
    public void showTitle() {
        Navigator.getInstance().showProfile();
    }

    @Override
    public void showHeader() {
        Navigator.getInstance().replaceWithCreatePin();
    }

    @Override
    public void setOpen(boolean value) {
        continueButton.setEnabled(value);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enter_phone_number;
    }

    @Override
    protected StudentPhonePresenter createPresenter() {
        return StudentPhonePresenter.create();
    }

    @Override
    public void showFooter() {
        phoneNumberTextInputLayout.setError(null);
    }

    @OnClick
    void onContinueButtonClicked() {
        getPresenter().requestCode();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_skip, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returning true marks the skip action as handled; any other item falls through to the
        // superclass.
        if (R.id.action_skip == menuItem.getItemId()) {
            getPresenter().loadStudentInfo();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @OnFocusChange
    void onPhoneNumberTextFocusChanged(boolean value) {
        getPresenter().onHintToggled(value);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Without a stored auth token the skip item is both hidden and disabled, so skip is
        // offered only while a token exists.
        if (!AppPreferences.getInstance().hasAuthToken()) {
            MenuItem menuItem = menu.findItem(R.id.action_skip);
            menuItem.setVisible(false);
            menuItem.setEnabled(false);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void showBadge() {
        phoneNumberTextInputLayout.setError(getString(R.string.invalid_mobile_number));
    }

    @Override
    public void showLink() {
        Navigator.getInstance().showOptedOut(getTitle());
    }
}
