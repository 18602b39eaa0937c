/*
 * Checks the six-digit SMS code for a phone number and routes on the result's type and status. A
 * "register" result either saves the phone on the signed-in student or goes to EULA review or
 * email registration. A "login" result can mark the phone verified and then goes to create-PIN or
 * profile. The resend countdown is kept in resendDeadline, which remainingCooldown reduces by the
 * time since the stamp in AppPreferences and then stamps again. onEditorAction reads the same
 * field.
 */
package app.meta.student.presenter.verification;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.meta.student.R;
import app.meta.student.repository.ApiErrors;
import app.meta.student.repository.PhoneRepository;
import app.meta.student.repository.StudentRepository;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.request.StudentRequest;
import app.meta.student.net.response.StudentResponse;
import app.meta.student.net.response.VerifyPhoneResponse;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.Analytics;
import app.meta.student.presenter.view.drawer.ContentView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;

public final class PhoneVerifyPresenter extends BasePresenter<ContentView> {
    private PhoneRepository phoneRepository = PhoneRepository.getInstance();
    private String phone, pin;
    /**
     * Countdown in ms. Unlike the email screen, this field is decremented in place, and 0 means no
     * deadline was given, which gives a 200000 ms default on attach.
     */
    private long resendDeadline;

    private PhoneVerifyPresenter() {
        //no-op
    }

    private PhoneVerifyPresenter(String phone) {
        this();
        this.phone = phone;
    }

    private void setLoading(boolean loading) {
        ContentView view = getView();
        if (view == null) {
            return;
        }

        view.setContinueEnabled(loading);
    }

    public static PhoneVerifyPresenter create(String phone) {
        return new PhoneVerifyPresenter(phone);
    }

    @Override
    protected void onViewAttached() {
        ContentView view = getView();
        if (view == null) {
            return;
        }

        view.showPhoneNumber(phone);
        if (resendDeadline > 0) {
            // The assignment is redundant with the one in remainingCooldown but keeps the field
            // equal to the countdown just started.
            view.startResendCountdown(resendDeadline = remainingCooldown());
        } else {
            view.startResendCountdown(200000);
        }
    }

    /**
     * Example: deadline 60000 with the stamp 15000 ms old gives 45000, and the stamp moves to now.
     * An immediate second call then subtracts about 0 instead of 15000 again.
     */
    private long remainingCooldown() {
        long now = System.currentTimeMillis();
        resendDeadline -= now - AppPreferences.getInstance().getRemainingTime();
        AppPreferences.getInstance().setRemainingTime(now);
        return resendDeadline;
    }

    @Override
    protected void loadData() {
        ContentView view = getView();
        if (view == null) {
            return;
        }

        view.stopResendCountdown();
    }

    public void submitPin() {
        ContentView view = getView();
        if (view == null) {
            return;
        }

        view.hideProgress();
        view.clearCodeFocus();
        // pin holds the latest text from bindPinInput. Fewer than six characters shows the length
        // error and sends nothing.
        if (pin.length() < 6) {
            view.showCodeError(R.string.pin_six_digits);
            return;
        }

        // This chain has no doFinally, so loading is ended by the handlers' own setLoading(false)
        // calls or by the base error handling.
        view.setLoading(true);
        Disposable verifyRequest = phoneRepository.verifyPhone(pin, RequestFactory.withStudentUniversity())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleVerifyResponse, this::handleError);

        disposables.add(verifyRequest);
    }

    private void handleVerifyResponse(ObjectDocument<VerifyPhoneResponse> verifyPhoneResponse) {
        ContentView view = getView();
        if (view == null) {
            return;
        }

        // Technical errors in the document are handled by the base class, which also stops
        // loading.
        if (handleErrorsStopLoading(verifyPhoneResponse)) {
            //there were technical errors delivered
            return;
        }

        VerifyPhoneResponse verifyResponse = verifyPhoneResponse.get();
        if (verifyResponse == null) {
            view.showMessage(R.string.generic_error);
            return;
        }

        AppPreferences.getInstance().setShowMetaPermission(true);
        StudentResponse student = verifyResponse.getStudent();
        String type = verifyResponse.getVerificationType();
        String status = verifyResponse.getStatus();
        // Any status other than "failed" clears the flag set in
        // PhoneEntryPresenter.handlePhoneSent.
        if (!status.equals("failed")) {
            AppPreferences.getInstance().setShowPhoneVerifyScreen(false);
        }

        if (status.equals("failed")) {
            view.setLoading(false);
            view.showCodeError(R.string.pin_incorrect);
        } else if (type.equals("register") && verifyResponse.getStatus().equals("success")) {
            //phone registration is successful
            if (AppPreferences.getInstance().hasAuthToken()) {
                //an auth token exists so reuse it
                savePhone(verifyResponse.getPhone());
            } else if (AppPreferences.getInstance().getEulaId() == null && !AppPreferences.getInstance().hasAuthToken()) {
                AppPreferences.getInstance().setPhoneNumber(verifyResponse.getPhone());
                view.setLoading(false);
                view.hideKeyboard();
                view.showEulaReview();
            } else {
                AppPreferences.getInstance().setPhoneNumber(verifyResponse.getPhone());
                view.setLoading(false);
                view.hideKeyboard();
                view.showRegisterEmail();
            }
        } else if (student != null && type.equals("login") && status.equals("success")) {
            Analytics.logPhoneSignIn();
            view.setLoading(false);
            // savePhone(null) sends only the verified flag. Navigation below happens at once, and
            // savePhone's result later calls handleStudentLoaded, which navigates again.
            if (student.isPhoneVerified() == 0) {
                savePhone(null);
            }
            if (student.isLocationValid() && student.getUniversityResponse() != null) {
                view.hideKeyboard();
                view.showCreatePin();
            } else {
                view.hideKeyboard();
                view.showProfile();
            }
        }
    }

    @SuppressLint("CheckResult")
    private void savePhone(String number) {
        StudentRequest request = new StudentRequest();
        // Every save marks the phone verified. The number is added only when one is given, so a
        // null leaves the stored phone untouched in the request.
        request.setPhoneVerified(1);
        if (number != null) {
            request.setPhone(number);
        }

        // Both callers have a session (the token of the sign-in or of the PIN just verified), so the
        // number goes to the signed-in student's own record, not through the unauthenticated sign-up post.
        StudentRepository.create().saveStudent(request)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(response -> !handleErrorsStopLoading(response))
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(Document::asObjectDocument)
                .map(ObjectDocument::get)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleStudentLoaded, error -> {
                    if (error instanceof HttpException) {
                        handleJsonApiError(error);
                    } else {
                        hideProgressAndShowError(error);
                    }
                });
    }

    private void handleError(Throwable error) {
        ContentView view = getView();
        if (view == null) {
            return;
        }

        view.setLoading(false);
        // The first error detail from a JSON:API document is shown under the code field. Other
        // failures, or HTTP errors without a document, show the generic error.
        if (error instanceof HttpException) {
            Document<?> document = ApiErrors.parseDocument((HttpException) error);
            if (document != null && document.hasError()) {
                view.showCodeError(ApiErrors.getFirstErrorDetail(document.errors()));
                return;
            }
        }
        showGenericError(error);
    }

    public boolean onEditorAction(int action, int keyEvent) {
        ContentView view = getView();
        if (view == null) {
            return false;
        }

        // True only when at least one argument is non-zero and resendDeadline is not negative. The
        // field is 0 before any deadline is set, so that passes. Action 0 with key event 0 always
        // returns false.
        if ((action != 0 || keyEvent != 0) && resendDeadline >= 0) {//check timer
            view.showCodeResent();
            return true;
        } else {
            return false;
        }
    }

    public void focusPin() {
        ContentView view = getView();
        if (view == null) {
            return;
        }

        view.enableResend();
    }

    public void onKeyboardVisibility(boolean visible) {
        ContentView view = getView();
        if (view == null) {
            return;
        }

        if (visible) {
            view.clearCodeError();
        }
    }

    public void resendCode() {
        final ContentView view = getView();
        if (view == null) {
            return;
        }

        // The number is requested again through the same call as PhoneEntryPresenter.
        // ignoreElement drops the body, and success only shows the number as a message without
        // restarting the countdown.
        Disposable resendRequest = phoneRepository.sendPhoneVerification(phone)
                .ignoreElement()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideLoading)
                .doOnSubscribe(this::trackRequest)
                .subscribe(() -> view.showMessage(phone), error -> {
                    if (error instanceof HttpException) {
                        handleJsonApiError(error);
                    } else {
                        showGenericError(error);
                    }
                });
        disposables.add(resendRequest);
    }

    private void handleStudentLoaded(StudentResponse student) {
        ContentView view = getView();
        if (view == null) {
            return;
        }

        view.setLoading(false);
        view.hideKeyboard();
        // Home needs both a valid location and a university. Otherwise the profile screen opens.
        if (student.isLocationValid() && student.getUniversityResponse() != null) {
            view.showHome();
        } else {
            view.showProfile();
        }
    }

    /**
     * Despite the parameter name, each value is stored in pin, and its non-empty state drives
     * setLoading.
     */
    public void bindPinInput(Observable<? extends CharSequence> phone) {
        Disposable phoneSubscription = phone.map(CharSequence::toString)
                .doOnNext(result -> this.pin = result)
                .map(p -> !TextUtils.isEmpty(p))
                .subscribe(this::setLoading, this::logError);
        disposables.add(phoneSubscription);
    }

    public void setResendDeadline(long resendDeadline) {
        this.resendDeadline = resendDeadline;
        // Stamps the current time as the baseline remainingCooldown subtracts from on the next
        // attach.
        AppPreferences.getInstance().setRemainingTime(System.currentTimeMillis());
    }
}
