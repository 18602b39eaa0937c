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

import f.a.m;
import f.a.v.c.a_2;
import f.a.w.c_2;

import k.h_2;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;

public final class EmailVerifyPresenter extends BasePresenter<ScrollView2> {
    private EmailRepository emailRepository = EmailRepository.getInstance();
    private String email, pin;
    private long resendDeadline;

    private EmailVerifyPresenter() {
        //no-op
    }

    private EmailVerifyPresenter(String email) {
        this();
        this.email = email;
    }

    private void setLoading(boolean loading) {
        ScrollView2 view = getView();
        if (view == null) {
            return;
        }

        view.setSubmitEnabled(loading);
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

        view.showEmail(email);
        if (resendDeadline > 0) {
            view.startResendTimer(resendDeadline = remainingCooldown());
        } else if (elapsedSinceResend() < 60000) {
            view.startResendTimer(60000 - elapsedSinceResend());
        } else {
            view.startResendTimer(60000);
        }
    }

    private long remainingCooldown() {
        return resendDeadline -= System.currentTimeMillis() - AppPreferences.getInstance().getRemainingTime();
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

        view.clearPinInput();
    }

    public void submitPin() {
        ScrollView2 view = getView();
        if (view == null) {
            return;
        }

        view.hideProgress();
        view.clearErrors();
        if (pin.length() < 6) {
            view.showPinError(R.string.pin_six_digits);
            return;
        }
        c_2 verifyRequest = emailRepository.verifyEmailPin(pin, RequestFactory.verifyEmailPinRequest())
                .E(f.a.c0.a_2.c())
                .v(a_2.a())
                .f(this::hideLoading)
                .i(this::trackRequest)
                .C(this::handleVerifyResponse, this::handleError);
        disposables.add(verifyRequest);
    }

    private void handleVerifyResponse(ObjectDocument<VerifyEmailPinResponse> response) {
        ScrollView2 view = getView();
        if (view == null) {
            return;
        }

        if (handleErrorsKeepLoading(response)) {
            return;
        }

        VerifyEmailPinResponse verifyResponse = response.get();
        if (verifyResponse == null) {
            view.showError(R.string.generic_error);
            return;
        }
        if (verifyResponse.getStudent() == null) {
            //email does not match any current account
            AppPreferences.getInstance().removeAuthToken();
            view.showError(R.string.email_taken_by_provider);
            view.finishFlow();
            return;
        }
        AppPreferences.getInstance().setShowVerifyScreen(false);
        String type = verifyResponse.getVerificationType();
        String status = verifyResponse.getStatus();
        if (status.equals("failed")) {
            view.showPinError(R.string.pin_incorrect);
        } else if (type.equals("forgot_password") && status.equals("success")) {
            view.navigateToResetPassword();
        } else if (type.equals("change_phone") && status.equals("success")) {
            if (AppPreferences.getInstance().getExistingUser()) {
                AppPreferences.getInstance().setExistingUser(false);
                updatePhone(AppPreferences.getInstance().getPhoneNumber());
                return;
            }
            view.navigateToPhoneEntry();
        }
    }

    private void updatePhone(String phoneNumber) {
        StudentRequest request = new StudentRequest();
        request.setPhone(phoneNumber);
        disposables.add(StudentRepository.create().updateStudent(request)
                .v(a_2.a())
                .m(response -> !handleErrorsStopLoading(response))
                .n(f.a.c0.a_2.c())
                .m(Document::asObjectDocument)
                .m(ObjectDocument::get)
                .n(a_2.a())
                .d(this::trackRequest)
                .q(this::handleStudentLoaded, error -> {
                    if (error instanceof h_2) {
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

        if (error instanceof h_2) {
            Document<VerifyEmailPinResponse> document = ApiErrors.parseDocument((h_2) error);
            if (document != null && document.hasError()) {
                view.showErrorMessage(ApiErrors.getFirstErrorDetail(document.errors()));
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

        view.showCodeSent(email);
        AppPreferences.getInstance().setVerificationSentTime(System.currentTimeMillis());
    }

    public void focusPin() {
        ScrollView2 view = getView();
        if (view == null) {
            return;
        }

        view.focusPin();
    }

    public void onKeyboardVisibility(boolean visible) {
        ScrollView2 view = getView();
        if (view == null) {
            return;
        }

        if (visible) {
            view.scrollToPin();
        }
    }

    public void resendCode() {
        ScrollView2 view = getView();
        if (view == null) {
            return;
        }

        c_2 resendRequest = emailRepository.requestEmailPin(email)
                .s()
                .p(f.a.c0.a_2.c())
                .i(a_2.a())
                .c(this::hideLoading)
                .g(this::trackRequest)
                .n(this::onCodeResent, error -> {
                    if (error instanceof h_2) {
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
        if (student.isLocationValid() && student.getUniversityResponse() != null) {
            view.navigateToHome();
        } else {
            view.navigateToOnboarding();
        }
    }

    public void bindPinInput(m<? extends CharSequence> pin) {
        c_2 pinSubscription = pin.E(CharSequence::toString)
                .s(result -> this.pin = result)
                .E(p -> !TextUtils.isEmpty(p))
                .Q(this::setLoading, this::logError);
        disposables.add(pinSubscription);
    }

    public void setResendDeadline(long resendDeadline) {
        this.resendDeadline = resendDeadline;
        AppPreferences.getInstance().setRemainingTime(System.currentTimeMillis());
    }
}
