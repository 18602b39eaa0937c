package app.meta.student.presenter.verification;

import android.text.TextUtils;

import app.meta.student.repository.ApiErrors;
import app.meta.student.repository.PhoneRepository;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.net.response.VerifyPhoneResponse;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.presenter.view.drawer.MenuView;

import core.common.input.validation.InputValidator;

import f.a.m;
import f.a.w.c_2;

import k.h_2;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;

/**
 * Presenter for sending a verification code to the phone number typed by the user; the number
 * arrives through bindPhoneInput and is held in phone.
 */
public final class PhoneVerifyPresenter2 extends BasePresenter<MenuView> {
    private PhoneRepository repository = PhoneRepository.getInstance();
    private String phone;

    private PhoneVerifyPresenter2() {
    }

    /**
     * The flag goes straight to setSubmitEnabled, so true enables submit; bindPhoneInput feeds it
     * only from non-empty input.
     */
    private void setLoading(boolean loading) {
        MenuView view = getView();
        if (view == null) {
            return;
        }

        view.setSubmitEnabled(loading);
    }

    @Override
    protected void loadData() {
    }

    /**
     * Checks the first JSON:API error code in a fixed order, and anything that is not an h_2 or
     * has no parsable errors falls through to the generic error.
     */
    private void handleError(Throwable throwable) {
        MenuView view = getView();
        if (view == null) {
            return;
        }
        view.setInProgress(false);
        if (throwable instanceof  h_2) {
            Document document = ApiErrors.parseDocument(((h_2) throwable));
            // Code "10" is treated as a code already sent, so the user goes to code entry as if
            // the request had worked.
            if (document != null && document.hasError() && document.errors().get(0).getCode() != null && document.errors().get(0).getCode().equals("10")) {
                view.openCodeEntry(phone);
                return;
            }
            if (document != null && document.hasError() && document.errors().get(0).getCode() != null && document.errors().get(0).getCode().equals("10006")) {
                view.showTooManyAttempts();
                return;
            }
            // Gives the same result as the general branch below, but it is listed first so it wins
            // over any branch added after it.
            if (document != null && document.hasError() && document.errors().get(0).getCode() != null && document.errors().get(0).getCode().equals("10005")) {
                view.showErrors(document.errors());
                return;
            }
            if (document != null && document.hasError()) {
                view.showErrors(document.errors());
                return;
            }
        }
        showGenericError(throwable);
    }

    /**
     * Stores the request id that code entry will need and flags the verify screen to show, then
     * moves on with the current phone.
     */
    private void onVerified(VerifyPhoneResponse response) {
        MenuView view = getView();
        if (view == null) {
            return;
        }
        AppPreferences.getInstance().setShowPhoneVerifyScreen(true);
        AppPreferences.getInstance().setPhoneRequestId(response.getId());
        view.setInProgress(false);
        view.openCodeEntry(phone);
    }

    public static PhoneVerifyPresenter2 create() {
        return new PhoneVerifyPresenter2();
    }

    /**
     * Progress is hidden before it is shown so that repeated taps restart it and never stack it;
     * validation runs after progress starts, so a failure must turn it off again.
     */
    public void requestCode() {
        MenuView view = getView();
        if (view == null) {
            return;
        }
        view.hideProgress();
        view.setInProgress(true);
        view.showProgress();
        if (!InputValidator.isValidPhone(this.phone)) {
            view.setInProgress(false);
            view.showInvalidPhone();
            return;
        }
        PhoneVerifyPresenter2 self = this;
        // Error documents are filtered out on the main thread, unwrapped on the computation
        // scheduler, and delivered back on the main thread.
        c_2 disposable = repository.sendPhoneVerification(phone)
                .v(f.a.v.c.a_2.a())
                .m(document -> !self.handleErrorsStopLoading(document))
                .n(f.a.c0.a_2.c())
                .m(ObjectDocument::get)
                .n(f.a.v.c.a_2.a())
                .q(response -> {
                    onVerified(response);
                }, throwable -> handleError(throwable));
        disposables.add(disposable);
    }

    public void onHintToggled(boolean checked) {
        MenuView view = getView();
        if (view == null) {
            return;
        }
        if (checked) {
            view.showHint();
        }
    }

    /**
     * Every emission updates phone, including empty text, so requestCode always validates the
     * latest input; submit enablement is only driven by non-empty values.
     */
    public void bindPhoneInput(m<? extends CharSequence> phone) {
        PhoneVerifyPresenter2 self = this;
        c_2 disposable = phone.E(charSequence -> charSequence.toString())
                .s(s -> PhoneVerifyPresenter2.this.phone = s)
                .E(p -> !TextUtils.isEmpty(p))
                .Q(b -> self.setLoading(b), e -> self.logError(e));
        disposables.add(disposable);
    }

    @Override
    protected void onViewAttached() {

    }
}
