/*
 * Runs the new-password screen: bindInputs combines the password and confirmation streams,
 * updating a length error, a mismatch error and an overall validity flag on every edit. The error
 * texts are loaded in onViewAttached, so emissions before that pass null messages to the view.
 * savePassword sends the last cached password through the student repository and splits failures
 * between HTTP errors and others. onDone sets the clear-data preference and navigates back.
 */
package app.meta.student.presentation.profile;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.repository.StudentRepository;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.charge.NewPasswordView;
import app.meta.student.util.Analytics;
import app.meta.student.net.request.StudentRequest;
import app.meta.student.net.response.StudentResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

import moe.banana.jsonapi2.Document;

public final class PasswordPresenter extends BasePresenter<NewPasswordView> {

    /**
     * One request object is kept for the presenter's life; only its password is set before each
     * save.
     */
    private StudentRequest passwordRequest = new StudentRequest();
    private StudentRepository accountRepository = StudentRepository.create();

    private String minLengthError;
    private String mismatchError;

    private String passwordText;

    public static PasswordPresenter create() {
        PasswordPresenter presenter = new PasswordPresenter();
        return presenter;
    }

    @Override
    protected void loadData() {
    }

    /**
     * Receives the combined validity flag and forwards it unchanged to setSignatureDialogEnabled.
     */
    private void setLoading(boolean loading) {
        NewPasswordView view = getView();
        if (view == null) return;
        view.setSignatureDialogEnabled(loading);
    }

    /**
     * The confirmation stream only converts to String; it has no side effects, unlike the password
     * stream.
     */
    private Observable<String> passwordStream(Observable<? extends CharSequence> passwordObs) {
        return passwordObs.map(CharSequence::toString);
    }

    /**
     * The length error is refreshed before the text is cached, on every password edit.
     */
    private Observable<String> validatedPasswordStream(Observable<? extends CharSequence> passwordObs) {
        return passwordObs
                .map(CharSequence::toString)
                .doOnNext(this::updateLengthError)
                .doOnNext(password -> passwordText = password);
    }

    /**
     * Exact, case-sensitive equality.
     */
    private boolean passwordsMatch(String password, String confirmation) {
        return password.equals(confirmation);
    }

    /**
     * At least eight characters: "abcdefg" fails and "abcdefgh" passes.
     */
    private boolean isLongEnough(String password) {
        return password.length() >= 8;
    }

    @Override
    protected void onViewAttached() {
        minLengthError = MetaApp.getAppString(R.string.password_min_chars);
        mismatchError = MetaApp.getAppString(R.string.must_match_password);
    }

    public void bindInputs(Observable<? extends CharSequence> passwordObs, Observable<? extends CharSequence> confirmationObs) {
        Disposable passwordWatcher = Observable
                .combineLatest(validatedPasswordStream(passwordObs), passwordStream(confirmationObs), (password, confirmation) -> {
                    // The mismatch error is refreshed whenever either field changes, before the
                    // validity flag is computed.
                    updateMatchError(password, confirmation);
                    return isLongEnough(password) && passwordsMatch(password, confirmation);
                })
                .subscribe(this::setLoading, this::showGenericError);

        disposables.add(passwordWatcher);
    }

    public void savePassword() {
        NewPasswordView view = getView();
        if (view == null) return;
        view.hideKeyboard();
        view.setLoading(true);

        // Uses the text cached by the password stream, so bindInputs must have emitted at least
        // once.
        passwordRequest.setPassword(passwordText);

        disposables.add(accountRepository.updateStudent(passwordRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onChangeSuccess, error -> {
                    // HTTP failures go to the JSON:API error handler; any other failure hides
                    // progress and shows a generic error.
                    if (error instanceof HttpException) {
                        handleJsonApiError(error);
                    } else {
                        hideProgressAndShowError(error);
                    }
                }));
    }

    private void onChangeSuccess(Document<StudentResponse> document) {
        // Logged before the view check, so the event is recorded even when no view is attached.
        Analytics.logResetPassword();
        NewPasswordView view = getView();
        if (view == null) return;

        // Loading is stopped and the dialog dismissed here only when the base helper returns
        // false; otherwise this method leaves the view as it is.
        if (!handleErrorsStopLoading(document)) {
            view.setLoading(false);
            view.dismissSignatureDialog();
        }
    }

    public boolean onDone() {
        // Stored before the view check, so the flag is set even when navigation cannot happen; the
        // return value reports whether navigation happened.
        AppPreferences.getInstance()
                .setClearData(true);

        NewPasswordView view = getView();
        if (view == null) {
            return false;
        }
        view.navigateBack();
        return true;
    }

    private void updateMatchError(String password, String confirmation) {
        NewPasswordView view = getView();
        if (view == null) return;

        // An empty confirmation shows no error: "abcdefgh" against "abc" shows the mismatch text,
        // against "" it clears it.
        boolean showMatchError = !confirmation.isEmpty() && !passwordsMatch(password, confirmation);
        view.showSignatureDialogText(showMatchError ? mismatchError : null);
    }

    private void updateLengthError(String password) {
        NewPasswordView view = getView();
        if (view == null) return;

        // An empty field shows no error; "abc" shows the minimum-length text.
        boolean showLengthError = !password.isEmpty() && !isLongEnough(password);
        view.setSignatureDialogTitle(showLengthError ? minLengthError : null);
    }

    private PasswordPresenter() {
    }
}
