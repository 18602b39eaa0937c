package app.meta.student.presentation.profile;

import android.annotation.SuppressLint;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.repository.ApiErrors;
import app.meta.student.repository.EmailRepository;
import app.meta.student.repository.StudentRepository;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.presentation.view.profile.ChangeEmailView;
import app.meta.student.util.Analytics;
import app.meta.student.util.CollectionUtils;
import app.meta.student.net.response.ChangeEmailResponse;

import common.kit.ui.validation.Validators;

import f.a.m;
import f.a.v.c.a_2;
import f.a.w.c_2;

import java.util.List;

import moe.banana.jsonapi2.Document;

/**
 * Presenter for changing email. Submit is enabled only for a valid email that differs from the
 * current one, together with a non-empty password.
 */
public final class ChangeEmailPresenter extends BasePresenter<ChangeEmailView> {

    private EmailRepository emailRepository = EmailRepository.getInstance();
    private StudentRepository studentRepository = StudentRepository.create();

    /**
     * Starts as "" so the equality checks work before student info arrives.
     */
    private String currentEmail = "";

    private String newEmail;
    private String password;

    public static ChangeEmailPresenter create() {
        ChangeEmailPresenter presenter = new ChangeEmailPresenter();
        return presenter;
    }

    @Override
    protected void loadData() {

    }

    private void showEmailValidity(Boolean isValid) {
        ChangeEmailView view = getView();
        if (view == null) return;
        view.setSubmitEnabled(isValid);
    }

    private void onChangeEmailResponse(Document<ChangeEmailResponse> changeEmailResponse) {
        ChangeEmailView view = getView();
        if (view == null) return;
        view.showProgress(false);

        if (changeEmailResponse.hasError()) {
            // Only a password field error is shown inline. Any other error becomes a generic
            // message.
            List<String> errors = (List) ApiErrors.groupErrorsBySource(changeEmailResponse.errors()).get("/data/meta/password");
            if (!CollectionUtils.isEmpty(errors)) {
                view.setPasswordError(errors.get(0));
            } else {
                view.showErrorMessage(R.string.generic_error);
            }
            return;
        }

        Analytics.logUserEmailChanged();
        view.showMessage(R.string.verification_email_sent);
        view.finish();
    }

    private m<Boolean> emailValidationStream(m<? extends CharSequence> emailInput) {
        return emailInput
                .E(CharSequence::toString)
                .E(email -> b.h.n.d_2.a(email, Validators.isValidEmail(email) && !email.equals(currentEmail)))
                .s(this::updateEmailError)
                .s(emailPair -> newEmail = emailPair.a)
                .E(emailPair -> emailPair.b_4);
    }

    private m<Boolean> passwordNotEmptyStream(m<? extends CharSequence> passwordInput) {
        return passwordInput
                .E(CharSequence::toString)
                .s(passwordStr -> password = passwordStr)
                .E(passwordStr -> passwordStr.length() > 0);
    }

    @Override
    protected void onViewAttached() {
        // Loads the current email for comparison. Before it arrives, typing the existing email is
        // not flagged.
        disposables.add(studentRepository.getCurrentStudentInfo()
                .E(f.a.c0.a_2.c())
                .C(allStudentInfo -> currentEmail = allStudentInfo.getStudent().getEmail(), this::showGenericError));
    }

    private ChangeEmailPresenter() {
    }

    private void updateEmailError(b.h.n.d_2<String, Boolean> emailPair) {
        ChangeEmailView view = getView();
        if (view == null || emailPair.a == null || emailPair.b_4 == null) {
            return;
        }

        // Empty input shows no error. An invalid input that equals the current email gets its own
        // message.
        boolean showError = !emailPair.a.isEmpty() && !emailPair.b_4;
        if (showError) {
            view.setEmailError(emailPair.a.equals(currentEmail) ? MetaApp.getAppString(R.string.email_update_with_existing_email) : MetaApp.getAppString(R.string.email_field_error));
        } else {
            view.setEmailError(null);
        }
    }

    @SuppressLint("CheckResult")
    public void submitEmailChange() {
        ChangeEmailView view = getView();
        if (view == null) return;

        view.hideKeyboard();
        view.showProgress(true);
        view.setPasswordError(null);

        // The subscription is not added to disposables, so it is not cancelled when the view
        // detaches. Both handlers check for a null view.
        emailRepository.changeEmail(newEmail, password, null)
                .v(a_2.a())
                .C(this::onChangeEmailResponse, this::hideProgressAndShowError);
    }

    public void bindFields(m<? extends CharSequence> emailObservable, m<? extends CharSequence> passwordObservable) {
        c_2 emailWatcher = m
                .i(emailValidationStream(emailObservable), passwordNotEmptyStream(passwordObservable), (validEmail, nonEmptyPassword) -> validEmail && nonEmptyPassword)
                .Q(this::showEmailValidity, this::showGenericError);

        disposables.add(emailWatcher);
    }
}
