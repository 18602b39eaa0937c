/*
 * Validates an email entered through setEmail and asks the backend to send a pin to it. Once the
 * request succeeds, it saves the request id, address and send time in AppPreferences. submit reads
 * the saved time and address to skip a new request for the same address within a minute. On
 * failure, HTTP errors go through JSON:API error handling and all other errors through the generic
 * path.
 */
package app.meta.student.presenter.verification;

import app.meta.student.repository.EmailRepository;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.net.response.VerifyEmailPinResponse;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.presenter.view.drawer.SearchDrawerView;

import core.common.input.validation.InputValidator;

import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

import moe.banana.jsonapi2.ObjectDocument;

public class EmailPinPresenter extends BasePresenter<SearchDrawerView> {
    private EmailRepository repository = EmailRepository.getInstance();

    /**
     * Set only by setEmail, which calls toString on its argument, so passing null throws.
     */
    private String email;

    private EmailPinPresenter() {
    }

    @Override
    protected void loadData() {

    }

    /**
     * Saving the send time here is what lets submit skip a new request for the next minute.
     */
    private void onEmailVerified(VerifyEmailPinResponse response) {
        SearchDrawerView view = getView();
        if (view == null) {
            return;
        }
        AppPreferences.getInstance().setEmailRequestId(response.getId());
        AppPreferences.getInstance().setShowVerifyScreen(true);
        AppPreferences.getInstance().setVerificationSentTime(System.currentTimeMillis());
        AppPreferences.getInstance().setEmail(email);

        view.setLoading(false);
        view.showName(email);
    }

    public static EmailPinPresenter create() {
        return new EmailPinPresenter();
    }

    public void submit() {
        SearchDrawerView view = getView();
        if (view == null) {
            return;
        }
        // These view calls run on every submit before validation, so the invalid branch must undo
        // the loading state itself.
        view.hideProgress();
        view.setLoading(true);
        view.showBadge();
        if (!InputValidator.isValidEmail(email)) {
            view.setLoading(false);
            view.hideTab();
        } else {
            String accountEmail = AppPreferences.getInstance().getEmail();
            // A pin sent to the same address within the last minute is reused.
            if (AppPreferences.getInstance().getVerificationSentTime() + 60 * 1000 > System.currentTimeMillis() && accountEmail.equals(email)) {
                // Example: a pin saved at time t is reused for any submit before t + 60000 ms to
                // the same address. At exactly t + 60000 a new request is made.
                view.setLoading(false);
                view.showName(email);
            } else {
                // The response is checked on the main thread, unwrapped on the io scheduler, and
                // delivered back on the main thread.
                Disposable disposable = repository
                        .requestForgotPasswordPin(email)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .filter(document -> !handleErrorsStopLoading(document))
                        .observeOn(io.reactivex.schedulers.Schedulers.io())
                        .map(ObjectDocument::get)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(response -> onEmailVerified(response), throwable -> {
                            // HttpException failures carry a JSON:API body, so they get parsed; any other
                            // failure gets the generic message.
                            if (throwable instanceof HttpException) {
                                handleJsonApiError(throwable);
                            } else {
                                hideProgressAndShowError(throwable);
                            }
                        });
                disposables.add(disposable);

            }
        }

    }

    public void setEmail(CharSequence charSequence) {
        this.email = charSequence.toString();
    }

    /**
     * Only a true flag shows the tab; false leaves the view as it is.
     */
    public void refreshIfRequested(boolean refresh) {
        SearchDrawerView view = getView();
        if (view == null) {
            return;
        }
        if (refresh) {
            view.showTab();
        }
    }

    @Override
    protected void onViewAttached() {

    }
}
