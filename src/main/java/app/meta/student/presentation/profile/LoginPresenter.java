/*
 * Runs a credentials form whose submit action calls the repository's deactivateAccount.
 * observeInputs watches the email and password text streams, stores their latest values in fields,
 * and enables the submit control only while both are non-empty. login() sends those stored values
 * and checks the returned document for errors on the main thread. A document with no errors starts
 * MetaApp's asynchronous initialization, and the view is told of success once that finishes. Email
 * or password field errors become an invalid-credentials message, and other errors go to the base
 * presenter. observeInputs must have emitted before login, or both values are still null.
 */
package app.meta.student.presentation.profile;

import android.text.TextUtils;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.repository.ApiErrors;
import app.meta.student.repository.StudentRepository;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.charge.DeactivateAccountView;
import app.meta.student.util.Analytics;
import app.meta.student.util.CollectionUtils;

import androidx.collection.ArrayMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.Resource;

public final class LoginPresenter extends BasePresenter<DeactivateAccountView> {

    /**
     * One repository instance is created per presenter and used by every login call.
     */
    private StudentRepository studentRepository = StudentRepository.create();

    /**
     * Holds the latest email text written by emailValid; login reads it when the request is sent.
     */
    private String email;
    /**
     * Holds the latest password text written by passwordValid; login sends it as typed, untrimmed.
     */
    private String password;

    private void setLoginEnabled(boolean enabled) {
        DeactivateAccountView view = getView();
        if (view == null) {
            return;
        }
        view.setChargeCheckEnabled(enabled);
    }

    private void onLoginSuccess() {
        DeactivateAccountView view = getView();
        if (view == null) {
            return;
        }
        Analytics.logSettingAccDeactivated();
        view.setLoading(false);
        view.showChargeCheck();
    }

    /**
     * doOnNext stores the text before the second map runs, so the emptiness check reads the value
     * just stored: "" gives false, and "a" gives true.
     */
    private Observable<Boolean> emailValid(Observable<? extends CharSequence> inputEmail) {
        return inputEmail.map(CharSequence::toString)
                .doOnNext(email -> LoginPresenter.this.email = email)
                .map(email -> !TextUtils.isEmpty(LoginPresenter.this.email));
    }

    /**
     * Only length is checked, so a password of a single space counts as valid.
     */
    private Observable<Boolean> passwordValid(Observable<? extends CharSequence> inputPassword) {
        return inputPassword.map(CharSequence::toString)
                .doOnNext(password -> LoginPresenter.this.password = password)
                .map(password -> password.length() > 0);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onViewAttached() {
    }

    /**
     * Returning true tells the filter in login to drop the document. With no view it just reports
     * whether the document has errors. An error whose source groups under "/data/meta/email" or
     * "/data/meta/password" stops loading, shows invalid_credentials_error and returns true. Any
     * other document goes to the base presenter.
     */
    @Override
    protected boolean handleErrorsStopLoading(Document<? extends Resource> document) {
        DeactivateAccountView view = getView();
        if (view == null) {
            return document.hasError();
        }
        if (document.hasError()) {
            ArrayMap<String, List<String>> errors = ApiErrors.groupErrorsBySource(document.errors());
            if (!CollectionUtils.isEmpty(errors.get("/data/meta/email"))
                    || !CollectionUtils.isEmpty(errors.get("/data/meta/password"))) {
                view.setLoading(false);
                view.showChargeCheckResult(MetaApp.getAppString(R.string.invalid_credentials_error));
                return true;
            }
        }
        return super.handleErrorsStopLoading(document);
    }

    public void login() {
        DeactivateAccountView view = getView();
        if (view == null) {
            return;
        }
        view.setLoading(true);
        // Passing null clears the result message left by an earlier attempt.
        view.showChargeCheckResult(null);
        // A document with errors is filtered out, so initialization never runs for it. The empty
        // success handler is intended, because onLoginSuccess runs from doOnComplete after
        // initializeAsync finishes.
        Disposable disposable = studentRepository.deactivateAccount(email, password)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(document -> !handleErrorsStopLoading(document))
                .flatMapCompletable(document -> MetaApp.getInstance()
                        .initializeAsync()
                        .doOnComplete(() -> onLoginSuccess()))
                .subscribe(
                        () -> {
                        },
                        throwable -> LoginPresenter.this.hideProgressAndShowError(throwable)
                );
        // The subscription is kept in the disposables set inherited from BasePresenter.
        disposables.add(disposable);
    }

    public void observeInputs(
            Observable<? extends CharSequence> inputEmail,
            Observable<? extends CharSequence> inputPassword) {
        // combineLatest emits only after both fields have emitted once. Until then setLoginEnabled
        // is not called, and the control keeps whatever state the view gave it.
        Disposable disposable = Observable.combineLatest(
                emailValid(inputEmail), passwordValid(inputPassword),
                (emailValid, passwordValid) -> emailValid && passwordValid
        ).subscribe(
                LoginPresenter.this::setLoginEnabled,
                throwable -> LoginPresenter.this.showGenericError(throwable)
        );
        disposables.add(disposable);
    }

    private LoginPresenter() {
    }

    /**
     * The constructor is private, so this factory is the only way to build the presenter.
     */
    public static LoginPresenter newInstance() {
        LoginPresenter presenter = new LoginPresenter();
        return presenter;
    }
}
