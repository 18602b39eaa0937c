/*
 * Backs a change-password form. bindInputs merges the old, new and confirmation text streams into
 * one validity flag that enables or disables the edit control. Side effects on those streams store
 * the latest old and new passwords in fields and push length and mismatch errors to the view.
 * submit later sends those stored fields to the repository, so they stay null until the streams
 * have emitted. The reply goes to onPasswordChanged, which checks for a wrong-old-password error
 * before handing other errors to the inherited handling.
 */
package app.meta.student.presentation.profile;

import android.annotation.SuppressLint;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.repository.ApiErrors;
import app.meta.student.repository.StudentRepository;
import app.meta.student.net.response.StudentResponse;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.Analytics;
import app.meta.student.ui.charge.ChangePasswordView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import moe.banana.jsonapi2.Document;

public final class ChangePasswordPresenter extends BasePresenter<ChangePasswordView> {
    private String newPassword;
    private String oldPassword;
    private StudentRepository repository;

    @Override
    protected void loadData() {

    }

    @Override
    protected void onViewAttached() {

    }

    /**
     * Receives the combined flag from bindInputs, so the edit control is enabled only while both
     * the old-password and new-password checks pass.
     */
    private void setLoading(boolean loading) {
        ChangePasswordView view = getView();

        if (view == null) {
            return;
        }

        view.setChargeEditEnabled(loading);
    }

    /**
     * Emits true whenever the old password is non-empty. The doOnNext keeps the latest text in
     * oldPassword for submit; for example, typing "a" stores "a" and emits true.
     */
    private Observable<Boolean> validateOldPassword(Observable<? extends CharSequence> oldPwdChanges) {
        return oldPwdChanges.map(CharSequence::toString)
                .doOnNext(pwd -> oldPassword = pwd)
                .map(pwd -> pwd.length() > 0);
    }

    // The new password needs at least 8 characters and must match its confirmation
    private Observable<Boolean> validateNewPasswords(Observable<? extends CharSequence> newPwdChanges,
            Observable<? extends CharSequence> confirmPwdChanges) {
        // combineLatest emits only once both fields have emitted at least once, then again on
        // every change to either field. For example, "password1" with "password1" gives true,
        // while "pass" gives false and also triggers the length error.
        return Observable.combineLatest(
                newPwdChanges.map(CharSequence::toString)
                        .doOnNext(pwd -> newPassword = pwd)
                        .doOnNext(this::showLengthError),
                confirmPwdChanges.map(CharSequence::toString),
                (pwd, confirm) -> {
                    // Recomputed on each combined emission, so the mismatch message follows edits
                    // to either field.
                    showMismatchError(pwd, confirm);
                    return pwd.length() >= 8 && pwd.equals(confirm);
                }
        );
    }

    private void onPasswordChanged(Document<StudentResponse> response) {
        ChangePasswordView view = getView();

        if (view == null) {
            return;
        }

        // An error whose source pointer is /data/meta/old_password means the current password was
        // wrong. It is shown inline, and the generic handling below is skipped.
        if (response.hasError() && ApiErrors.groupErrorsBySource(response.errors()).get("/data/meta/old_password") != null) {
            view.setChargeEditName(MetaApp.getAppString(R.string.incorrect_password));
            return;
        }

        // A true result ends handling here, before the success path.
        if (handleErrorsKeepLoading(response)) {
            return;
        }

        // Success path: the event is logged, a confirmation is shown, loading is cleared and the
        // screen is left.
        Analytics.logSettingPassword();
        view.setChargeEditCount(R.string.password_updated);
        view.setLoading(false);
        view.onBack();
    }

    private void showMismatchError(String newPwd, String confirmPwd) {
        ChangePasswordView view = getView();

        if (view == null) {
            return;
        }

        // An empty confirmation yields null, which clears the error. The message appears only once
        // the user has typed a confirmation that differs; for example, new "abc" with confirm "ab"
        // shows it.
        String error = confirmPwd.length() > 0 && !confirmPwd.equals(newPwd)
                ? MetaApp.getAppString(R.string.must_match_password) : null;
        view.showChargeEditError(error);
    }

    private void showLengthError(String newPwd) {
        ChangePasswordView view = getView();

        if (view == null) {
            return;
        }

        // Empty input also clears the error. Lengths 1 to 7 show the minimum-length message, and 8
        // or more clear it, matching the >= 8 check in validateNewPasswords.
        String error = newPwd.length() > 0 && newPwd.length() < 8
                ? MetaApp.getAppString(R.string.password_min_chars) : null;
        view.setChargeEditValue(error);
    }

    /**
     * Private; instances come only from newInstance.
     */
    private ChangePasswordPresenter() {
        repository = StudentRepository.create();
    }

    public static ChangePasswordPresenter newInstance() {
        return new ChangePasswordPresenter();
    }

    @SuppressLint("CheckResult")
    public void submit() {
        ChangePasswordView view = getView();

        if (view == null) {
            return;
        }

        // Clears any earlier incorrect-password message before the new attempt.
        view.setChargeEditName(null);
        view.hideKeyboard();
        // Callbacks touch the view, so results are observed on the main thread. hideLoading is in
        // doFinally, so it runs after either success or error.
        repository.changePassword(oldPassword, newPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::trackRequest)
                .doFinally(this::hideLoading)
                .subscribe(this::onPasswordChanged, this::showGenericError);
    }

    public void bindInputs(Observable<? extends CharSequence> oldPwd,
                           Observable<? extends CharSequence> newPwd,
                           Observable<? extends CharSequence> confirmPwd) {
        // The subscription is added to the inherited disposables so it is released with them.
        Disposable disposable = Observable.combineLatest(
                this.validateOldPassword(oldPwd),
                validateNewPasswords(newPwd, confirmPwd),
                (oldPwdEntered, newPwdEntered) -> oldPwdEntered && newPwdEntered)
                .subscribe(this::setLoading, this::logError);
        disposables.add(disposable);
    }
}
