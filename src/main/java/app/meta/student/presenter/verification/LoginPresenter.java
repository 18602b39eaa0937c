/*
 * Handles email and password sign-in. bindInputs combines the latest text of both fields, and each
 * pair goes through validateCredentials, which stores the values and drives the submit button.
 * login checks the stored values again and calls LoginRepository with full student details.
 * handleLoginResponse then sends the user to phone verification, the home path or the profile
 * path, depending on the student returned.
 */
package app.meta.student.presenter.verification;

import android.text.TextUtils;

import app.meta.student.R;
import app.meta.student.repository.LoginRepository;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.LoginResponse;
import app.meta.student.net.response.StudentResponse;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.Analytics;
import app.meta.student.presenter.view.drawer.TabBarView;

import core.common.input.validation.InputValidator;

import io.reactivex.Observable;

import moe.banana.jsonapi2.Document;

public final class LoginPresenter extends BasePresenter<TabBarView> {
    private LoginRepository authRepository = LoginRepository.getInstance();
    /**
     * The last values seen by validateCredentials. login reads them back and passes them through
     * the same method again.
     */
    private String email, password;

    private LoginPresenter() {}

    public static LoginPresenter create() {
        return new LoginPresenter();
    }

    @Override
    protected void onViewAttached() {
        //no-op
    }

    @Override
    protected void loadData() {
        //no-op
    }

    private boolean validateCredentials(String emailInput, String passwordInput) {
        email = emailInput.trim();
        password = passwordInput;
        return InputValidator.isValidEmail(email) && !TextUtils.isEmpty(password);
    }

    public void login() {
        final TabBarView view = getView();
        if (view == null) {
            return;
        }

        view.hideProgress();
        // If the stored values fail the check again, login ends after hideProgress and makes no
        // request.
        if (validateCredentials(email, password)) {
            disposables.add(authRepository.login(email, password, RequestFactory.withStudentFullDetails())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doFinally(this::hideLoading)
                    .doOnSubscribe(this::trackRequest)
                    .subscribe(this::handleLoginResponse, this::showGenericError));

        }
    }

    public boolean skipLogin() {
        // When a token exists, the clear-data flag is set even if no view is attached. The method
        // then returns false only because the view is missing.
        if (AppPreferences.getInstance().hasAuthToken()) {
            AppPreferences.getInstance().setClearData(true);
        }

        TabBarView view = getView();
        if (view == null) {
            return false;
        }

        view.showTitle();
        return true;
    }

    public void bindInputs(Observable<? extends CharSequence> email, Observable<CharSequence> password) {
        // combineLatest emits nothing until both fields have produced a value. After that, every
        // change in either field checks the pair again.
        disposables.add(Observable.combineLatest(
                email.map(CharSequence::toString),
                password.map(CharSequence::toString),
                this::validateCredentials)
                .subscribe(this::setSubmitEnabled, this::logError));
    }

    private void handleLoginResponse(Document<LoginResponse> response) {
        TabBarView view = getView();
        if (view == null) {
            return;
        }

        // A first error with code "401" shows the wrong-credentials text and returns before the
        // general error handling runs.
        if (response.hasError() && String.valueOf(401).equals(response.errors().get(0).getCode())) {
            view.setCurrentTab(R.string.email_password_incorrect);
            return;
        } else {
            view.hideProgress();
        }
        if (handleErrorsKeepLoading(response)) {
            return;
        }

        LoginResponse loginResponse = response.asObjectDocument().get();
        StudentResponse student = loginResponse.getStudent();
        if (student == null) {
            view.showMessage(R.string.email_taken_by_provider);
            return;
        }

        AppPreferences.getInstance().setShowMetaPermission(true);

        // isPhoneVerified returns an int and 0 counts as unverified. The phone, which may be null,
        // is stored for the phone verification step.
        if (student.getPhone() == null || student.isPhoneVerified() == 0) {
            //phone is missing or unverified so take user to phone verify
            AppPreferences.getInstance().setPhoneNumber(student.getPhone());
            view.showHeader();
            return;
        }
        // Only a student with a valid location and a university goes to the home path. Everyone
        // else is marked selected and sent on to the number step.
        if (student.isLocationValid() && student.getUniversityResponse() != null) {
            Analytics.logEmailSignIn();
            view.showEmpty();
        } else {
            view.setSelected(true);
            view.showNumber();
        }
    }

    private void setSubmitEnabled(boolean enable) {
        TabBarView view = getView();
        if (view == null) {
            return;
        }

        view.setEnabledState(enable);
    }
}
