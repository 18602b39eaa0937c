/*
 * Sends an email verification code for the address last passed to setEmail. submitEmail checks the
 * format, then skips the request if the same address got a code within the last 60 seconds.
 * Otherwise it asks EmailRepository for a code and, on success, stores the request id, the
 * verify-screen flag, the send time and the address in AppPreferences. The send time and address
 * stored here are what the 60-second check reads on the next submit.
 */
package app.meta.student.presenter.verification;

import app.meta.student.repository.EmailRepository;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.net.response.VerifyEmailPinResponse;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.presenter.view.drawer.TabView;

import core.common.input.validation.InputValidator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

import moe.banana.jsonapi2.ObjectDocument;

public final class EmailEntryPresenter extends BasePresenter<TabView> {
    private EmailRepository emailRepository = EmailRepository.getInstance();
    /**
     * Holds the text from setEmail. It stays null until setEmail is first called.
     */
    private String email;

    private EmailEntryPresenter() {
        //no-op
    }

    public static EmailEntryPresenter create() {
        return new EmailEntryPresenter();
    }

    @Override
    protected void onViewAttached() {
        //no-op
    }

    @Override
    protected void loadData() {
        //no-op
    }

    public void submitEmail() {
        final TabView view = getView();
        if (view == null) {
            return;
        }

        // The view is put into its loading state before validation, so the invalid-email branch
        // has to undo it with setLoading(false).
        view.hideProgress();
        view.setLoading(true);
        view.showBadge();
        //validate email then send codes
        if (!InputValidator.isValidEmail(email)) {
            view.setLoading(false);
            view.hideTab();
            return;
        }

        //if code was sent to the same email less than 60 seconds ago, skip the resend request
        String sentEmail = AppPreferences.getInstance().getEmail();
        // Example: a code sent at 100000 ms with now at 130000 gives 160000 > 130000. If the
        // address also matches, no request is made and the view moves on with the stored address.
        if (AppPreferences.getInstance().getVerificationSentTime() + 60000 > System.currentTimeMillis() && sentEmail.equals(email)) {
            view.setLoading(false);
            view.showName(email);
        } else {
            // The filter runs on the main thread because handleErrorsStopLoading touches the view,
            // and it drops responses that carry errors. Unwrapping happens on io, and the result
            // comes back to main for handleEmailSent. HttpException goes to JSON:API error
            // handling, and any other error hides progress and shows it.
            Disposable pin = emailRepository.requestChangePhonePin(email)
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(response -> !handleErrorsStopLoading(response))
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(ObjectDocument::get)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleEmailSent, error -> {
                        if (error instanceof HttpException) {
                            handleJsonApiError(error);
                        } else {
                            hideProgressAndShowError(error);
                        }
                    });

            disposables.add(pin);
        }
    }

    private void handleEmailSent(VerifyEmailPinResponse verifyResponse) {
        TabView view = getView();
        if (view == null) {
            return;
        }

        //store the request id for the following pin request
        AppPreferences.getInstance().setEmailRequestId(verifyResponse.getId());
        AppPreferences.getInstance().setShowVerifyScreen(true);
        // This timestamp, together with the email stored next, feeds the resend-skip check in
        // submitEmail.
        AppPreferences.getInstance().setVerificationSentTime(System.currentTimeMillis());
        AppPreferences.getInstance().setEmail(email);
        view.setLoading(false);
        view.showName(email);
    }

    public void setEmail(CharSequence email) {
        this.email = email.toString();
    }

    /**
     * The tab is shown only when the focus change reports true. False is ignored.
     */
    public void onFocusChanged(boolean clicked) {
        TabView view = getView();
        if (view == null) {
            return;
        }

        if (clicked) {
            view.showTab();
        }
    }
}
