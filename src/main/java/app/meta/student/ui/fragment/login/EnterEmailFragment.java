/*
 * An email entry screen whose toolbar title comes from its arguments. Each text change goes to
 * EmailEntryPresenter, and the presenter also receives continue clicks and focus changes. The
 * presenter calls back to show or clear the invalid-email error, clear focus, or move to email
 * verification with the same title.
 */
package app.meta.student.ui.fragment.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.presenter.verification.EmailEntryPresenter;
import app.meta.student.presenter.view.drawer.TabView;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputLayout;

public final class EnterEmailFragment extends ListenerFragment<EmailEntryPresenter> implements TabView {

    @BindView(R.id.email_layout)
    TextInputLayout emailTextInputLayout;
    @BindView(R.id.enter_email_editText)
    EditText emailEditText;

    /**
     * The title may be null, and getTitle then returns null as well.
     */
    public static EnterEmailFragment newInstance(String toolbar_title) {
        EnterEmailFragment fragment = new EnterEmailFragment();
        Bundle bundle = new Bundle();
        // This "TITLE" key must match the one read in getTitle.
        bundle.putString("TITLE", toolbar_title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showTab() {
        emailTextInputLayout.setError(null);
    }

    @Override
    protected String getTitle() {
        // Null when there are no arguments or the "TITLE" key is absent.
        return getArguments() != null ? getArguments().getString("TITLE", null) : null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enter_email;
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // Same pattern as the phone screens: the field is focused only where is_phone is true, and
        // the keyboard call is posted so it runs after requestFocus.
        if(getResources().getBoolean(R.bool.is_phone)) {
            new Handler(Looper.getMainLooper()).post(() -> showKeyboard(emailEditText));
            emailEditText.requestFocus();
        }

        setListenerValue(R.drawable.ic_arrow_back);
    }

    @Override
    public void showBadge() {
        emailEditText.clearFocus();
    }

    /**
     * Gets the full current text on every change, so the presenter always holds the latest email
     * rather than a delta.
     */
    @OnTextChanged
    void handleEmailTextChange(CharSequence nickEmail) {
        getPresenter().setEmail(nickEmail);
    }

    @Override
    protected EmailEntryPresenter createPresenter() {
        return EmailEntryPresenter.create();
    }

    @Override
    public void showName(String email) {
        // The title given at creation is passed on, so the verify screen shows the same toolbar
        // title.
        Navigator.getInstance().showVerifyEmail(email, getTitle());
    }

    /**
     * The view binding attaches this to continue_button.
     */
    @OnClick
    public void onContinueButtonClicked() {
        getPresenter().submitEmail();
    }

    @OnFocusChange
    void onNickEmailTextFocusChanged(boolean hasFocus) {
        getPresenter().onFocusChanged(hasFocus);
    }

    @Override
    public void hideTab() {
        // hideTab sets the invalid-email error and showTab clears it.
        emailTextInputLayout.setError(getString(R.string.invalid_email));
    }

}
