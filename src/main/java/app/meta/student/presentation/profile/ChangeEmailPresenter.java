/*
 * Runs the change-email screen: bindFields joins the email and password text streams, checks each
 * email edit for format and for being different from the current address, shows field errors, and
 * caches the latest email and password. onViewAttached loads the student's current address into
 * currentEmail, which starts empty, so duplicate detection only works once that load has finished.
 * submitEmailChange sends the cached values. onChangeEmailResponse shows a password error inline,
 * or a generic message for other errors, and on success logs analytics, confirms and leaves the
 * screen.
 */
package app.meta.student.presentation.profile;

import android.annotation.SuppressLint;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.repository.ApiErrors;
import app.meta.student.repository.EmailRepository;
import app.meta.student.repository.StudentRepository;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.charge.ChangeEmailView;
import app.meta.student.util.Analytics;
import app.meta.student.util.CollectionUtils;
import app.meta.student.net.response.ChangeEmailResponse;

import androidx.core.util.Pair;

import core.common.input.validation.InputValidator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import moe.banana.jsonapi2.Document;

public final class ChangeEmailPresenter extends BasePresenter<ChangeEmailView> {

    private EmailRepository emailRepository = EmailRepository.getInstance();
    private StudentRepository studentRepository = StudentRepository.create();

    /**
     * Starts empty and is replaced asynchronously by onViewAttached; both the validity check and
     * the error wording compare against it.
     */
    private String currentEmail = "";

    /**
     * Written by the validation streams on every emission and read by submitEmailChange, so a
     * submit uses whatever the fields held last.
     */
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
        view.setChargeValid(isValid);
    }

    private void onChangeEmailResponse(Document<ChangeEmailResponse> changeEmailResponse) {
        ChangeEmailView view = getView();
        if (view == null) return;
        view.setLoading(false);

        if (changeEmailResponse.hasError()) {
            // Errors are grouped by their source pointer, and only those under the password
            // pointer are shown inline, using the first one; any other error falls back to the
            // generic message.
            List<String> errors = (List) ApiErrors.groupErrorsBySource(changeEmailResponse.errors()).get("/data/meta/password");
            if (!CollectionUtils.isEmpty(errors)) {
                view.setChargeDescription(errors.get(0));
            } else {
                view.showMessage(R.string.generic_error);
            }
            return;
        }

        Analytics.logUserEmailChanged();
        view.setChargeCount(R.string.verification_email_sent);
        view.onBack();
    }

    private Observable<Boolean> emailValidationStream(Observable<? extends CharSequence> emailInput) {
        return emailInput
                .map(CharSequence::toString)
                .map(email -> Pair.create(email, InputValidator.isValidEmail(email) && !email.equals(currentEmail)))
                .doOnNext(this::updateEmailError)
                .doOnNext(emailPair -> newEmail = emailPair.first)
                .map(emailPair -> emailPair.second);
    }

    /**
     * Caches the raw password and reports whether it has at least one character; no other password
     * rule is checked here.
     */
    private Observable<Boolean> passwordNotEmptyStream(Observable<? extends CharSequence> passwordInput) {
        return passwordInput
                .map(CharSequence::toString)
                .doOnNext(passwordStr -> password = passwordStr)
                .map(passwordStr -> passwordStr.length() > 0);
    }

    @Override
    protected void onViewAttached() {
        // Runs on the io scheduler with no main-thread hop; only the current email is kept, for
        // the duplicate check.
        disposables.add(studentRepository.getCurrentStudentInfo()
                .subscribeOn(Schedulers.io())
                .subscribe(allStudentInfo -> currentEmail = allStudentInfo.getStudent().getEmail(), this::showGenericError));
    }

    private ChangeEmailPresenter() {
    }

    private void updateEmailError(Pair<String, Boolean> emailPair) {
        ChangeEmailView view = getView();
        if (view == null || emailPair.first == null || emailPair.second == null) {
            return;
        }

        // An empty field never shows an error, even though it is invalid; a non-empty invalid
        // value shows the duplicate message if it equals the current email, else the format
        // message.
        boolean showError = !emailPair.first.isEmpty() && !emailPair.second;
        if (showError) {
            view.setChargeTitle(emailPair.first.equals(currentEmail) ? MetaApp.getAppString(R.string.email_update_with_existing_email) : MetaApp.getAppString(R.string.email_field_error));
        } else {
            view.setChargeTitle(null);
        }
    }

    @SuppressLint("CheckResult")
    public void submitEmailChange() {
        ChangeEmailView view = getView();
        if (view == null) return;

        view.hideKeyboard();
        view.setLoading(true);
        // Clears any inline password error left by an earlier attempt before the new request
        // starts.
        view.setChargeDescription(null);

        // Sends the values cached by the streams, so bindFields must have emitted first; the
        // result is delivered on the main thread.
        emailRepository.changeEmail(newEmail, password, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onChangeEmailResponse, this::hideProgressAndShowError);
    }

    public void bindFields(Observable<? extends CharSequence> emailObservable, Observable<? extends CharSequence> passwordObservable) {
        // combineLatest emits only after both fields have produced a value, then on every change
        // to either; submit is allowed only when the email is valid and the password is non-empty.
        Disposable emailWatcher = Observable
                .combineLatest(emailValidationStream(emailObservable), passwordNotEmptyStream(passwordObservable), (validEmail, nonEmptyPassword) -> validEmail && nonEmptyPassword)
                .subscribe(this::showEmailValidity, this::showGenericError);

        disposables.add(emailWatcher);
    }
}
