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

import f.a.m;
import f.a.v.c.a_2;
import f.a.w.c_2;

import k.h_2;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;

public final class PhoneVerifyPresenter extends BasePresenter<ContentView> {
    private PhoneRepository phoneRepository = PhoneRepository.getInstance();
    private String phone, pin;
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

        view.setSubmitEnabled(loading);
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

        view.showPhone(phone);
        if (resendDeadline > 0) {
            view.startResendTimer(resendDeadline = remainingCooldown());
        } else {
            view.startResendTimer(200000);
        }
    }

    private long remainingCooldown() {
        return resendDeadline -= System.currentTimeMillis() - AppPreferences.getInstance().getRemainingTime();
    }

    @Override
    protected void loadData() {
        ContentView view = getView();
        if (view == null) {
            return;
        }

        view.clearPinInput();
    }

    public void submitPin() {
        ContentView view = getView();
        if (view == null) {
            return;
        }

        view.hideProgress();
        view.clearErrors();
        if (pin.length() < 6) {
            view.showPinError(R.string.pin_six_digits);
            return;
        }

        view.setLoading(true);
        c_2 verifyRequest = phoneRepository.verifyPhone(pin, RequestFactory.verifyPhonePinRequest())
                .E(f.a.c0.a_2.c())
                .v(a_2.a())
                .C(this::handleVerifyResponse, this::handleError);

        disposables.add(verifyRequest);
    }

    private void handleVerifyResponse(ObjectDocument<VerifyPhoneResponse> verifyPhoneResponse) {
        ContentView view = getView();
        if (view == null) {
            return;
        }

        if (handleErrorsStopLoading(verifyPhoneResponse)) {
            //there were technical errors delivered
            return;
        }

        VerifyPhoneResponse verifyResponse = verifyPhoneResponse.get();
        if (verifyResponse == null) {
            view.showError(R.string.generic_error);
            return;
        }

        AppPreferences.getInstance().setShowPhoneVerifyScreen(false);
        AppPreferences.getInstance().setShowMetaPermission(true);
        StudentResponse student = verifyResponse.getStudent();
        String type = verifyResponse.getVerificationType();
        String status = verifyResponse.getStatus();

        if (status.equals("failed")) {
            view.setLoading(false);
            view.showPinError(R.string.pin_incorrect);
        } else if (type.equals("register") && verifyResponse.getStatus().equals("success")) {
            //phone registration is successful
            if (AppPreferences.getInstance().hasAuthToken()) {
                //an auth token exists so reuse it
                savePhone(verifyResponse.getPhone());
            } else if (AppPreferences.getInstance().getEulaId() == null && !AppPreferences.getInstance().hasAuthToken()) {
                AppPreferences.getInstance().setPhoneNumber(verifyResponse.getPhone());
                view.setLoading(false);
                view.hideKeyboard();
                view.navigateToRegisterExtras();
            } else {
                AppPreferences.getInstance().setPhoneNumber(verifyResponse.getPhone());
                view.setLoading(false);
                view.hideKeyboard();
                view.navigateToNextStep();
            }
        } else if (student != null && type.equals("login") && status.equals("success")) {
            Analytics.logPhoneSignIn();
            view.setLoading(false);
            if (student.isPhoneVerified() == 0) {
                savePhone(null);
            }
            if (student.isLocationValid() && student.getUniversityResponse() != null) {
                view.hideKeyboard();
                view.navigateToHome();
            } else {
                view.hideKeyboard();
                view.navigateToOnboarding();
            }
        }
    }

    @SuppressLint("CheckResult")
    private void savePhone(String number) {
        StudentRequest request = new StudentRequest();
        request.setPhoneVerified(1);
        if (number != null) {
            request.setPhone(number);
        }

        StudentRepository.create().updateStudent(request)
                .v(a_2.a())
                .m(response -> !handleErrorsStopLoading(response))
                .n(f.a.c0.a_2.c())
                .m(Document::asObjectDocument)
                .m(ObjectDocument::get)
                .n(a_2.a())
                .q(this::handleStudentLoaded, error -> {
                    if (error instanceof h_2) {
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
        if (error instanceof h_2) {
            Document<VerifyPhoneResponse> document = ApiErrors.parseDocument((h_2) error);
            if (document != null && document.hasError()) {
                view.showErrorMessage(ApiErrors.getFirstErrorDetail(document.errors()));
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

        if ((action != 0 || keyEvent != 0) && resendDeadline >= 0) {//check timer
            view.onKeyboardSubmit();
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

        view.focusPin();
    }

    public void onKeyboardVisibility(boolean visible) {
        ContentView view = getView();
        if (view == null) {
            return;
        }

        if (visible) {
            view.scrollToPin();
        }
    }

    public void resendCode() {
        final ContentView view = getView();
        if (view == null) {
            return;
        }

        c_2 resendRequest = phoneRepository.sendPhoneVerification(phone)
                .s()
                .p(f.a.c0.a_2.c())
                .i(a_2.a())
                .c(this::hideLoading)
                .g(this::trackRequest)
                .n(() -> view.showCodeSent(phone), error -> {
                    if (error instanceof h_2) {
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
        if (student.isLocationValid() && student.getUniversityResponse() != null) {
            view.navigateToHome();
        } else {
            view.navigateToOnboarding();
        }
    }

    public void bindPinInput(m<? extends CharSequence> phone) {
        c_2 phoneSubscription = phone.E(CharSequence::toString)
                .s(result -> this.pin = result)
                .E(p -> !TextUtils.isEmpty(p))
                .Q(this::setLoading, this::logError);
        disposables.add(phoneSubscription);
    }

    public void setResendDeadline(long resendDeadline) {
        this.resendDeadline = resendDeadline;
        AppPreferences.getInstance().setRemainingTime(System.currentTimeMillis());
    }
}
