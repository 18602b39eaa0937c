package app.meta.student.presenter.verification;

import android.text.TextUtils;

import app.meta.student.repository.ApiErrors;
import app.meta.student.repository.PhoneRepository;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.net.response.VerifyPhoneResponse;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.presenter.view.drawer.DrawerView;

import common.util.text.validation.InputValidator;

import f.a.m;
import f.a.v.c.a_2;
import f.a.w.c_2;

import k.h_2;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;

public final class PhoneEntryPresenter extends BasePresenter<DrawerView> {
    private PhoneRepository phoneRepository = PhoneRepository.getInstance();
    private String phone;

    private PhoneEntryPresenter() {
        //no-op
    }

    private void setLoading(boolean loading) {
        DrawerView view = getView();
        if (view == null) {
            return;
        }

        view.setSubmitEnabled(loading);
    }

    public static PhoneEntryPresenter create() {
        return new PhoneEntryPresenter();
    }

    @Override
    protected void onViewAttached() {
        //no-op
    }

    @Override
    protected void loadData() {
        //no-op
    }

    public void submitPhone() {
        final DrawerView view = getView();
        if (view == null) {
            return;
        }

        view.hideProgress();
        view.setLoading(true);
        view.clearErrors();
        if (InputValidator.isValidPhone(phone)) {
            c_2 number = phoneRepository.sendPhoneVerification(phone)
                    .v(a_2.a())
                    .m(response -> !handleErrorsStopLoading(response))
                    .n(f.a.c0.a_2.c())
                    .m(ObjectDocument::get)
                    .n(a_2.a())
                    .q(this::handlePhoneSent, this::handleError);
            disposables.add(number);
        } else {
            view.setLoading(false);
            view.showInvalidPhone();
        }
    }

    private void handlePhoneSent(VerifyPhoneResponse verifyResponse) {
        DrawerView view = getView();
        if (view == null) {
            return;
        }

        AppPreferences.getInstance().setShowPhoneVerifyScreen(true);
        AppPreferences.getInstance().setPhoneRequestId(verifyResponse.getId());
        view.setLoading(false);
        view.navigateToPhoneVerify(phone);
    }

    private void handleError(Throwable error) {
        DrawerView view = getView();
        if (view == null) {
            return;
        }

        view.setLoading(false);
        if (error instanceof h_2) {
            Document<VerifyPhoneResponse> document = ApiErrors.parseDocument((h_2) error);
            if (document != null && document.hasError() && document.errors().get(0).getCode() != null && document.errors().get(0).getCode().equals("10")) {
                view.navigateToPhoneVerify(phone);
                return;
            } else if (document != null && document.hasError() && document.errors().get(0).getCode() != null && document.errors().get(0).getCode().equals("10006")) {
                view.showRateLimitError();
                return;
            } else if (document != null && document.hasError() && document.errors().get(0).getCode() != null && document.errors().get(0).getCode().equals("10005")) {
                view.showErrors(document.errors());
                return;
            } else if (document != null && document.hasError()) {
                view.showErrors(document.errors());
                return;
            }
        }
        showGenericError(error);
    }

    public void onFocusChanged(boolean clicked) {
        DrawerView view = getView();
        if (view == null) {
            return;
        }

        if (clicked) {
            view.focusInput();
        }
    }

    public void bindPhoneInput(m<? extends CharSequence> phone) {
        c_2 phoneSubscription = phone.E(CharSequence::toString)
                .s(result -> this.phone = result)
                .E(p -> !TextUtils.isEmpty(p))
                .Q(this::setLoading, this::logError);
        disposables.add(phoneSubscription);
    }
}
