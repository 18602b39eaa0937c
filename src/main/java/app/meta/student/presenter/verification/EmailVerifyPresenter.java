/*
 * Checks the six-digit code sent to an email and sends the user on according to the server's
 * verification type and status. bindPinInput keeps pin up to date and enables continue while it is
 * non-empty. submitPin then posts it, and handleVerifyResponse routes to the new-password screen,
 * the change-phone screen, or a phone update for an existing user. The resend countdown comes
 * either from a deadline handed in through setResendDeadline or from the last send time in
 * AppPreferences, which onCodeResent refreshes.
 */
package app.meta.student.presenter.verification;

import android.text.TextUtils;

import app.meta.student.R;
import app.meta.student.repository.ApiErrors;
import app.meta.student.repository.EmailRepository;
import app.meta.student.repository.StudentRepository;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.request.StudentRequest;
import app.meta.student.net.response.StudentResponse;
import app.meta.student.net.response.VerifyEmailPinResponse;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.presenter.view.drawer.ScrollView2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;

public final class EmailVerifyPresenter extends BasePresenter<ScrollView2> {
    private EmailRepository emailRepository = EmailRepository.getInstance();
    private String email, pin;
    /**
     * Countdown in ms given through setResendDeadline. At 0, onViewAttached falls back to the
     * stored verification send time instead.
     */
    private long resendDeadline;

    private EmailVerifyPresenter() {
        //no-op
    }

    private EmailVerifyPresenter(String email) {
        this();
        this.email = email;
    }

    /**
     * bindPinInput calls this with true when the pin text is non-empty, and that value goes
     * straight to setContinueEnabled.
     */
    private void setLoading(boolean loading) {
        ScrollView2 view = getView();
        if (view == null) {
            return;
        }

        view.setContinueEnabled(loading);
    }

    public static EmailVerifyPresenter create(String email) {
        return new EmailVerifyPresenter(email);
    }

    @Override
    protected void onViewAttached() {
        ScrollView2 view = getView();
        if (view == null) {
            return;
        }

        view.showEmailAddress(email);
        // With no deadline, a code sent 20000 ms ago gives a 40000 ms countdown. Once 60000 ms or
        // more have passed, a full 60000 ms countdown starts again.
        if (resendDeadline > 0) {
            view.startResendCountdown(remainingCooldown());
        } else if (elapsedSinceResend() < 60000) {
            view.startResendCountdown(60000 - elapsedSinceResend());
        } else {
            view.startResendCountdown(60000);
        }
    }

    private long remainingCooldown() {
        // Subtracts the time since setResendDeadline stamped the moment. Example: deadline 45000
        // set 10000 ms ago gives 35000. The field is not changed, so every attach measures from
        // that same stamp.
        return resendDeadline - (System.currentTimeMillis() - AppPreferences.getInstance().getRemainingTime());
    }

    private long elapsedSinceResend() {
        return System.currentTimeMillis() - AppPreferences.getInstance().getVerificationSentTime();
    }

    @Override
    protected void loadData() {
        ScrollView2 view = getView();
        if (view == null) {
            return;
        }

        // Stops the countdown started in onViewAttached.
        view.stopResendCountdown();
    }

    public void submitPin() {
        ScrollView2 view = getView();
        if (view == null) {
            return;
        }

        view.hideProgress();
        view.clearCodeFocus();
        // pin is the latest text pushed by bindPinInput. Anything shorter than six characters is
        // rejected on the device with no request.
        if (pin.length() < 6) {
            view.showCodeError(R.string.pin_six_digits);
            return;
        }
        // The request runs on io and is handled on main. hideLoading runs after success or error,
        // and trackRequest registers the subscription when it starts.
        Disposable verifyRequest = emailRepository.verifyEmailPin(pin, RequestFactory.withStudentUniversity())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideLoading)
                .doOnSubscribe(this::trackRequest)
                .subscribe(this::handleVerifyResponse, this::handleError);
        disposables.add(verifyRequest);
    }

    private void handleVerifyResponse(ObjectDocument<VerifyEmailPinResponse> response) {
        ScrollView2 view = getView();
        if (view == null) {
            return;
        }

        // If the base handler reports errors in the document, it has dealt with them and the view
        // stays in loading.
        if (handleErrorsKeepLoading(response)) {
            return;
        }

        VerifyEmailPinResponse verifyResponse = response.get();
        if (verifyResponse == null) {
            view.showMessage(R.string.generic_error);
            return;
        }
        // A missing student drops the stored auth token before leaving this screen.
        if (verifyResponse.getStudent() == null) {
            //email does not match any current account
            AppPreferences.getInstance().removeAuthToken();
            view.showMessage(R.string.email_taken_by_provider);
            view.goBack();
            return;
        }
        String type = verifyResponse.getVerificationType();
        String status = verifyResponse.getStatus();
        // Any result other than "failed" clears the verify-screen flag that EmailEntryPresenter
        // set when the code was sent.
        if (!status.equals("failed")) {
            AppPreferences.getInstance().setShowVerifyScreen(false);
        }
        if (status.equals("failed")) {
            view.showCodeError(R.string.pin_incorrect);
        } else if (type.equals("forgot_password") && status.equals("success")) {
            view.showNewPassword();
        } else if (type.equals("change_phone") && status.equals("success")) {
            // For an existing user, the flag is cleared once and the stored phone number is
            // written to the student record instead of opening the change-phone screen. Type and
            // status pairs not listed here change nothing on the view.
            if (AppPreferences.getInstance().getExistingUser()) {
                AppPreferences.getInstance().setExistingUser(false);
                updatePhone(AppPreferences.getInstance().getPhoneNumber());
                return;
            }
            view.showChangePhoneNumber();
        }
    }

    private void updatePhone(String phoneNumber) {
        StudentRequest request = new StudentRequest();
        request.setPhone(phoneNumber);
        // The filter on main drops error documents after the base handler has shown them.
        // Unwrapping runs on io, and handleStudentLoaded runs back on main.
        disposables.add(StudentRepository.create().updateStudent(request)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(response -> !handleErrorsStopLoading(response))
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(Document::asObjectDocument)
                .map(ObjectDocument::get)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::trackRequest)
                .subscribe(this::handleStudentLoaded, error -> {
                    if (error instanceof HttpException) {
                        handleJsonApiError(error);
                    } else {
                        hideProgressAndShowError(error);
                    }
                }));
    }

    private void handleError(Throwable error) {
        ScrollView2 view = getView();
        if (view == null) {
            return;
        }

        if (error instanceof HttpException) {
            // An HTTP error that parses into a JSON:API document with errors shows its first
            // detail under the code field. Anything else gets the generic error.
            Document<?> document = ApiErrors.parseDocument((HttpException) error);
            if (document != null && document.hasError()) {
                view.showCodeError(ApiErrors.getFirstErrorDetail(document.errors()));
                return;
            }
        }
        showGenericError(error);
    }

    private void onCodeResent() {
        ScrollView2 view = getView();
        if (view == null) {
            return;
        }

        view.showMessage(email);
        // Resets the send time that onViewAttached uses when no deadline has been set.
        AppPreferences.getInstance().setVerificationSentTime(System.currentTimeMillis());
    }

    public void focusPin() {
        ScrollView2 view = getView();
        if (view == null) {
            return;
        }

        view.enableResend();
    }

    public void onKeyboardVisibility(boolean visible) {
        ScrollView2 view = getView();
        if (view == null) {
            return;
        }

        if (visible) {
            view.clearCodeError();
        }
    }

    public void resendCode() {
        ScrollView2 view = getView();
        if (view == null) {
            return;
        }

        // ignoreElement drops the response body, so only completion or failure matters here.
        Disposable resendRequest = emailRepository.requestEmailPin(email)
                .ignoreElement()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideLoading)
                .doOnSubscribe(this::trackRequest)
                .subscribe(this::onCodeResent, error -> {
                    if (error instanceof HttpException) {
                        handleJsonApiError(error);
                    } else {
                        showGenericError(error);
                    }
                });
        disposables.add(resendRequest);
    }

    private void handleStudentLoaded(StudentResponse student) {
        ScrollView2 view = getView();
        if (view == null) {
            return;
        }

        view.setLoading(false);
        view.hideKeyboard();
        // Home is shown only when the location is valid and a university is attached. Otherwise
        // the profile screen opens.
        if (student.isLocationValid() && student.getUniversityResponse() != null) {
            view.showHome();
        } else {
            view.showProfile();
        }
    }

    /**
     * Each text change is stored in pin before being reduced to a non-empty flag for the continue
     * button.
     */
    public void bindPinInput(Observable<? extends CharSequence> pin) {
        Disposable pinSubscription = pin.map(CharSequence::toString)
                .doOnNext(result -> this.pin = result)
                .map(p -> !TextUtils.isEmpty(p))
                .subscribe(this::setLoading, this::logError);
        disposables.add(pinSubscription);
    }

    public void setResendDeadline(long resendDeadline) {
        this.resendDeadline = resendDeadline;
        // Stamps the current time so remainingCooldown can subtract what has passed since the
        // deadline was set.
        AppPreferences.getInstance().setRemainingTime(System.currentTimeMillis());
    }
}
