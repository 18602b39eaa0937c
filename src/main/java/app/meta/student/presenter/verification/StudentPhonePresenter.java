/*
 * Sends a verification code to the phone number typed into a bound input and moves a PagerView
 * through loading, success and error states. It also loads the student's info to choose between a
 * header and a title. On attach, a saved phone number is shown if one exists. bindPhoneInput keeps
 * the phone field current and opens the view only while the text is non-empty. requestCode
 * validates that field and sends the request. Success stores the request id and a verify-screen
 * flag, and failures are mapped by their first JSON:API error code.
 */
package app.meta.student.presenter.verification;

import android.text.TextUtils;

import app.meta.student.repository.ApiErrors;
import app.meta.student.repository.PhoneRepository;
import app.meta.student.repository.StudentRepository;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.entity.AllStudentInfo;
import app.meta.student.net.response.VerifyPhoneResponse;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.CrashReporter;
import app.meta.student.presenter.view.drawer.PagerView;

import core.common.input.validation.InputValidator;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;

public class StudentPhonePresenter extends BasePresenter<PagerView> {

    private PhoneRepository repository = PhoneRepository.getInstance();
    /**
     * Null until bindPhoneInput emits. The number shown on attach is not copied into this field.
     */
    private String phone;

    private StudentPhonePresenter() {
    }

    @Override
    protected void loadData() {

    }

    /**
     * Passes the flag to view.setOpen. bindPhoneInput calls it with true for non-empty text and
     * false for empty text.
     */
    private void setLoading(boolean loading) {
        PagerView view = getView();
        if (view == null) {
            return;
        }

        view.setOpen(loading);
    }

    /**
     * Turns loading off first, then checks the first error code in order. A code of 10 shows the
     * subtitle with the number, as a success does, and 10006 shows the link. Any other HTTP error
     * body with errors shows the whole list, while non-HTTP failures and bodies with no parsable
     * errors get the generic error.
     */
    private void handleError(Throwable throwable) {
        PagerView view = getView();
        if (view == null) {
            return;
        }
        view.setLoading(false);
        if (throwable instanceof  HttpException) {
            Document<?> document = ApiErrors.parseDocument(((HttpException) throwable));
            if (document != null && document.hasError() && document.errors().get(0).getCode() != null && document.errors().get(0).getCode().equals("10")) {
                view.showSubtitle(phone);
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
        showGenericError(throwable);
    }

    /**
     * Stores the request id and the verify-screen flag, then shows the subtitle with the number
     * just sent.
     */
    private void onVerified(VerifyPhoneResponse response) {
        PagerView view = getView();
        if (view == null) {
            return;
        }
        AppPreferences.getInstance().setShowPhoneVerifyScreen(true);
        AppPreferences.getInstance().setPhoneRequestId(response.getId());
        view.setLoading(false);
        view.showSubtitle(phone);
    }

    public static StudentPhonePresenter create() {
        return new StudentPhonePresenter();
    }

    /**
     * The header needs both a university and an address on the student. Example: a university with
     * no address shows the title. getStudent is called only when a university is present.
     */
    private void showStudentInfo(AllStudentInfo info) {
        PagerView view = getView();
        if (view == null) {
            return;
        }

        if (info.getUniversity() != null && info.getStudent().isAddressSet()) {
            view.showHeader();
        } else {
            view.showTitle();
        }
    }

    public void requestCode() {
        PagerView view = getView();
        if (view == null) {
            return;
        }
        // View setup runs before validation, so an invalid number turns loading off again and
        // shows the badge.
        view.hideProgress();
        view.setLoading(true);
        view.showLabel();
        if (!InputValidator.isValidPhone(this.phone)) {
            view.setLoading(false);
            view.showBadge();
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
        PagerView view = getView();
        if (view == null) {
            return;
        }
        if (checked) {
            view.showFooter();
        }
    }

    /**
     * Fetches on the io scheduler and shows the result on the main thread. Failures go only to
     * CrashReporter, so the view gets no error message. The view check happens in showStudentInfo,
     * not here.
     */
    public void loadStudentInfo() {
        disposables.add(
                StudentRepository
                        .create()
                        .loadStudentInfo()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(studentInfo -> showStudentInfo(studentInfo), e -> CrashReporter.report(e))
        );
    }

    /**
     * Has no attached-view check of its own; setLoading checks for a view on each emission
     * instead.
     */
    public void bindPhoneInput(Observable<? extends CharSequence> phone) {
        Disposable disposable = phone.map(charSequence -> charSequence.toString())
                .doOnNext(s -> StudentPhonePresenter.this.phone = s)
                .map(p -> !TextUtils.isEmpty(p))
                .subscribe(b -> setLoading(b), e -> logError(e));
        disposables.add(disposable);
    }

    @Override
    protected void onViewAttached() {
        PagerView view = getView();
        if (view == null) {
            return;
        }
        // Only a non-null stored number is shown. The phone field that requestCode reads is filled
        // only by bindPhoneInput.
        String phoneNumber = AppPreferences.getInstance().getPhoneNumber();
        if (phoneNumber != null) {
            view.showName(phoneNumber);
        }
    }
}
