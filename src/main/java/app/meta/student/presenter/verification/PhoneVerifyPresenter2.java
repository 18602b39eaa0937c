/*
 * Sends a verification code to the phone number typed into a bound input and moves a MenuView
 * through loading, success and error states. bindPhoneInput stores each emitted text in the phone
 * field and opens or closes the view depending on whether the text is empty. requestCode validates
 * that field and, when it is valid, sends the request. A success stores the request id and a flag
 * to show the verify screen. A failure is mapped from its first JSON:API error code to a specific
 * view call.
 */
package app.meta.student.presenter.verification;

import android.text.TextUtils;

import app.meta.student.repository.ApiErrors;
import app.meta.student.repository.PhoneRepository;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.net.response.VerifyPhoneResponse;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.presenter.view.drawer.MenuView;

import core.common.input.validation.InputValidator;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;

public final class PhoneVerifyPresenter2 extends BasePresenter<MenuView> {
    private PhoneRepository repository = PhoneRepository.getInstance();
    /**
     * Stays null until bindPhoneInput emits; requestCode validates whatever value is here.
     */
    private String phone;

    private PhoneVerifyPresenter2() {
    }

    /**
     * Forwards the flag to view.setOpen, which is separate from view.setLoading. bindPhoneInput
     * calls it with true for non-empty text and false for empty text.
     */
    private void setLoading(boolean loading) {
        MenuView view = getView();
        if (view == null) {
            return;
        }

        view.setOpen(loading);
    }

    @Override
    protected void loadData() {
    }

    /**
     * Checks the first JSON:API error code in a fixed order, and anything that is not an HttpException or
     * has no parsable errors falls through to the generic error.
     */
    private void handleError(Throwable throwable) {
        MenuView view = getView();
        if (view == null) {
            return;
        }
        // Loading is turned off before the error is classified, so every branch below, including
        // the generic one, ends with it off.
        view.setLoading(false);
        if (throwable instanceof  HttpException) {
            Document<?> document = ApiErrors.parseDocument(((HttpException) throwable));
            // Example: when the first code is 10, the header shows the number, just as on success.
            // A first code of 10006 shows the link. Any other first code, or a null code, ends
            // with the full error list shown.
            if (document != null && document.hasError() && document.errors().get(0).getCode() != null && document.errors().get(0).getCode().equals("10")) {
                view.showHeader(phone);
                return;
            }
            if (document != null && document.hasError() && document.errors().get(0).getCode() != null && document.errors().get(0).getCode().equals("10006")) {
                view.showLink();
                return;
            }
            if (document != null && document.hasError() && document.errors().get(0).getCode() != null && document.errors().get(0).getCode().equals("10005")) {
                view.showErrors(document.errors());
                return;
            }
            if (document != null && document.hasError()) {
                view.showErrors(document.errors());
                return;
            }
        }
        // Reached for failures that are not HTTP errors, and for HTTP failures whose body yields
        // no document or no errors.
        showGenericError(throwable);
    }

    /**
     * Stores the request id and the verify-screen flag, then shows the header with the number just
     * sent.
     */
    private void onVerified(VerifyPhoneResponse response) {
        MenuView view = getView();
        if (view == null) {
            return;
        }
        AppPreferences.getInstance().setShowPhoneVerifyScreen(true);
        AppPreferences.getInstance().setPhoneRequestId(response.getId());
        view.setLoading(false);
        view.showHeader(phone);
    }

    public static PhoneVerifyPresenter2 create() {
        return new PhoneVerifyPresenter2();
    }

    public void requestCode() {
        MenuView view = getView();
        if (view == null) {
            return;
        }
        // These calls run before validation, so the invalid branch below turns loading off again
        // and hides the item.
        view.hideProgress();
        view.setLoading(true);
        view.showItem();
        if (!InputValidator.isValidPhone(this.phone)) {
            view.setLoading(false);
            view.hideItem();
            return;
        }
        // Any response for which handleErrorsStopLoading returns true is dropped. The rest is
        // unwrapped on the io scheduler and passed to onVerified on the main thread, while request
        // errors go to handleError.
        Disposable disposable = repository.sendPhoneVerification(phone)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .filter(document -> !handleErrorsStopLoading(document))
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(ObjectDocument::get)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onVerified(response);
                }, throwable -> handleError(throwable));
        disposables.add(disposable);
    }

    /**
     * Only a tick shows the footer; unticking does nothing.
     */
    public void onHintToggled(boolean checked) {
        MenuView view = getView();
        if (view == null) {
            return;
        }
        if (checked) {
            view.showFooter();
        }
    }

    /**
     * Has no attached-view check of its own; setLoading checks for a view on each emission
     * instead.
     */
    public void bindPhoneInput(Observable<? extends CharSequence> phone) {
        Disposable disposable = phone.map(charSequence -> charSequence.toString())
                .doOnNext(s -> PhoneVerifyPresenter2.this.phone = s)
                .map(p -> !TextUtils.isEmpty(p))
                .subscribe(b -> setLoading(b), e -> logError(e));
        disposables.add(disposable);
    }

    @Override
    protected void onViewAttached() {

    }
}
