package app.meta.student.presentation.profile;

import android.annotation.SuppressLint;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.repository.ApiErrors;
import app.meta.student.repository.StudentRepository;
import app.meta.student.net.response.StudentResponse;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.Analytics;
import app.meta.student.presentation.view.profile.ChangePasswordView;

import f.a.m;
import f.a.v.c.a_2;
import f.a.w.c_2;

import moe.banana.jsonapi2.Document;

/**
 * Presenter for the change-password screen; keeps the latest typed passwords so submit can send
 * them without reading the inputs again.
 */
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

    private void setLoading(boolean loading) {
        ChangePasswordView view = getView();

        if (view == null) {
            return;
        }

        view.setSaving(loading);
    }

    /**
     * Emits true once the old password field is non-empty; each change also overwrites
     * oldPassword.
     */
    private m<Boolean> validateOldPassword(m<? extends CharSequence> oldPwdChanges) {
        return oldPwdChanges.E(CharSequence::toString)
                .s(pwd -> oldPassword = pwd)
                .E(pwd -> pwd.length() > 0);
    }

    // The new password needs at least 8 characters and must match its confirmation
    private m<Boolean> validateNewPasswords(m<? extends CharSequence> newPwdChanges,
            m<? extends CharSequence> confirmPwdChanges) {
        // Combines the two fields, so it emits only after both have produced a value and then on
        // every change of either.
        return m.i(
                newPwdChanges.E(CharSequence::toString)
                        .s(pwd -> newPassword = pwd)
                        .s(this::showLengthError),
                confirmPwdChanges.E(CharSequence::toString),
                (pwd, confirm) -> {
                    // The mismatch hint is shown before the result is computed, so it updates even
                    // while the length check still fails.
                    showMismatchError(pwd, confirm);
                    // For example "abcdefgh" with the same confirmation gives true, while
                    // "abcdefg" gives false at 7 characters.
                    return pwd.length() >= 8 && pwd.equals(confirm);
                }
        );
    }

    private void onPasswordChanged(Document<StudentResponse> response) {
        ChangePasswordView view = getView();

        if (view == null) {
            return;
        }

        // A failure on the old password field is shown inline on that field and skips the general
        // error handling.
        if (response.hasError() && ApiErrors.groupErrorsBySource(response.errors()).get("/data/meta/old_password") != null) {
            view.setOldPasswordError(MetaApp.getAppString(R.string.incorrect_password));
            return;
        }

        // When this returns true the response had other errors and the success steps below are not
        // run.
        if (handleErrorsKeepLoading(response)) {
            return;
        }

        Analytics.logSettingPassword();
        view.showMessage(R.string.password_updated);
        view.setLoading(false);
        view.close();
    }

    /**
     * An empty confirmation shows no error, so the hint appears only after the user starts typing
     * it.
     */
    private void showMismatchError(String newPwd, String confirmPwd) {
        ChangePasswordView view = getView();

        if (view == null) {
            return;
        }

        String error = confirmPwd.length() > 0 && !confirmPwd.equals(newPwd)
                ? MetaApp.getAppString(R.string.must_match_password) : null;
        view.setConfirmPasswordError(error);
    }

    /**
     * An empty field shows no error; 1 to 7 characters show the minimum-length hint.
     */
    private void showLengthError(String newPwd) {
        ChangePasswordView view = getView();

        if (view == null) {
            return;
        }

        String error = newPwd.length() > 0 && newPwd.length() < 8
                ? MetaApp.getAppString(R.string.password_min_chars) : null;
        view.setNewPasswordError(error);
    }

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

        // Earlier field errors are cleared before the request so stale messages do not stay after
        // a retry.
        view.setOldPasswordError(null);
        view.clearErrors();
        // The request is added to disposables so detaching the view can cancel it; hideLoading
        // runs when the request finishes either way.
        repository.register(oldPassword, newPassword)
                .v(a_2.a())
                .i(this::trackRequest)
                .f(this::hideLoading)
                .C(this::onPasswordChanged, this::showGenericError);
    }

    public void bindInputs(m<? extends CharSequence> oldPwd,
                           m<? extends CharSequence> newPwd,
                           m<? extends CharSequence> confirmPwd) {
        // The combined validity drives setLoading, so the view's saving state follows whether both
        // checks currently pass.
        c_2 disposable = m.i(
                this.validateOldPassword(oldPwd),
                validateNewPasswords(newPwd, confirmPwd),
                (oldPwdEntered, newPwdEntered) -> oldPwdEntered && newPwdEntered)
                .Q(this::setLoading, this::logError);
        disposables.add(disposable);
    }
}
