/*
 * Asks for a verification code for the phone number last pushed through bindPhoneInput.
 * submitPhone checks the format and calls PhoneRepository. On success it stores the phone
 * verify-screen flag and request id and moves on with the number. handleError sorts HTTP errors by
 * the first error code, choosing between the same next step as success, a link, or the error list.
 */
package app.meta.student.presenter.verification;

import android.text.TextUtils;

import app.meta.student.repository.ApiErrors;
import app.meta.student.repository.PhoneRepository;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.net.response.VerifyPhoneResponse;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.presenter.view.drawer.DrawerView;

import core.common.input.validation.InputValidator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;

public final class PhoneEntryPresenter extends BasePresenter<DrawerView> {
    private PhoneRepository phoneRepository = PhoneRepository.getInstance();
    /**
     * Latest text from bindPhoneInput. It stays null until the observable emits.
     */
    private String phone;

    private PhoneEntryPresenter() {
        //no-op
    }

    /**
     * bindPhoneInput calls this with true when the phone text is non-empty, and that value goes to
     * setOpen.
     */
    private void setLoading(boolean loading) {
        DrawerView view = getView();
        if (view == null) {
            return;
        }

        view.setOpen(loading);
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
        view.showItem();
        // Only a number that passes InputValidator starts a request. An invalid one ends loading
        // and hides the item.
        if (InputValidator.isValidPhone(phone)) {
            Disposable number = phoneRepository.sendPhoneVerification(phone)
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(response -> !handleErrorsStopLoading(response))
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(ObjectDocument::get)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handlePhoneSent, this::handleError);
            disposables.add(number);
        } else {
            view.setLoading(false);
            view.hideItem();
        }
    }

    private void handlePhoneSent(VerifyPhoneResponse verifyResponse) {
        DrawerView view = getView();
        if (view == null) {
            return;
        }

        AppPreferences.getInstance().setShowPhoneVerifyScreen(true);
        // Stores the request id returned for this phone verification.
        AppPreferences.getInstance().setPhoneRequestId(verifyResponse.getId());
        view.setLoading(false);
        view.showHeader(phone);
    }

    private void handleError(Throwable error) {
        DrawerView view = getView();
        if (view == null) {
            return;
        }

        view.setLoading(false);
        // Compares the first error's code as a string. "10" moves on with the number as on
        // success, "10006" shows the link, and "10005" or any other error document shows the error
        // list. A missing or empty document falls through to the generic error.
        if (error instanceof HttpException) {
            Document<?> document = ApiErrors.parseDocument((HttpException) error);
            if (document != null && document.hasError() && document.errors().get(0).getCode() != null && document.errors().get(0).getCode().equals("10")) {
                view.showHeader(phone);
                return;
            } else if (document != null && document.hasError() && document.errors().get(0).getCode() != null && document.errors().get(0).getCode().equals("10006")) {
                view.showLink();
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

    /**
     * The footer is shown only when the focus change reports true.
     */
    public void onFocusChanged(boolean clicked) {
        DrawerView view = getView();
        if (view == null) {
            return;
        }

        if (clicked) {
            view.showFooter();
        }
    }

    /**
     * Each change is stored in phone, then reduced to a non-empty flag for setLoading.
     */
    public void bindPhoneInput(Observable<? extends CharSequence> phone) {
        Disposable phoneSubscription = phone.map(CharSequence::toString)
                .doOnNext(result -> this.phone = result)
                .map(p -> !TextUtils.isEmpty(p))
                .subscribe(this::setLoading, this::logError);
        disposables.add(phoneSubscription);
    }
}
