/*
 * Drives the email step of sign-up: the entered email is validated and saved onto the student
 * along with the stored phone number, and the server's answer decides what comes next. A first
 * error with code 422 switches to requesting an email PIN. When that request succeeds, the request
 * id and flags are stored in preferences and the PIN screen opens; a 422 status on a failed PIN
 * request opens that screen too. Any other successful update sets a preferences flag, logs the
 * sign-up and signs the stored EULA, and a signature that carries a student opens the next screen.
 * Every subscription delivers on the main thread and is added to the inherited disposables.
 */
package app.meta.student.presenter2;

import app.meta.student.repository.ApiErrors;
import app.meta.student.repository.ConsentRepository;
import app.meta.student.repository.EmailRepository;
import app.meta.student.repository.StudentRepository;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.request.StudentRequest;
import app.meta.student.net.response.SignatureResponse;
import app.meta.student.net.response.StudentResponse;
import app.meta.student.net.response.VerifyEmailPinResponse;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.Analytics;
import app.meta.student.ui.view.screen.EmailVerificationView;

import core.common.input.validation.InputValidator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;

public final class EmailVerificationPresenter extends BasePresenter<EmailVerificationView> {

    /**
     * Reused for every submission; submitEmail overwrites its email, phone and phone-verified
     * fields before each update.
     */
    private StudentRequest studentRequest = new StudentRequest();
    private StudentRepository userRepository = StudentRepository.create();
    /**
     * Set only by setEmail. It is read by submitEmail and by the PIN steps, which pass it to the
     * PIN request and the PIN screen.
     */
    private String email;
    private ConsentRepository verificationRepository = ConsentRepository.getInstance();

    private EmailVerificationPresenter() {
    }

    /*-*************************************
    |
    |       Private methods
    |
    ***************************************/

    private void onEmailVerified(Document<StudentResponse> response) {

        EmailVerificationView view = getView();

        if (view == null) {
            return;
        }


        // String.valueOf(422) gives "422", and the null check keeps equals from being called on an
        // absent code. Only the first error is inspected, so a 422 later in the list does not lead
        // to the PIN path.
        if (response.hasError() && response.errors().get(0).getCode() != null &&
            response.errors().get(0).getCode().equals(String.valueOf(422))) {
            verifyPin();
        } else {

            // Errors other than 422 are handled and stop the flow; otherwise it signs in and loads
            // the signature.
            if (!handleErrorsStopLoading(response)) {

                AppPreferences.getInstance().setFourSquareExtras(true);

                Analytics.logSignUp();

                loadSignature();
            }
        }
    }

    /**
     * Handles failures of the PIN request. Loading is turned off before branching, so it is off
     * whichever error path follows.
     */
    private void onVerifyError(Throwable throwable) {

        EmailVerificationView view = getView();

        if (view == null) {
            return;
        }

        view.setLoading(false);

        if (throwable instanceof HttpException) {
            // A parsed error body whose first error has status "422" still opens the PIN screen. A
            // null document, a document without errors or any other status falls through to the
            // generic error, as does any non-HTTP throwable.
            Document<?> errorDocument = ApiErrors.parseDocument((HttpException) throwable);
            if (errorDocument != null && errorDocument.hasError() && String.valueOf(422)
                    .equals(errorDocument.errors().get(0).getStatus())) {
                view.showPinScreen(email);
            } else {
                showGenericError(throwable);
            }
        } else {
            showGenericError(throwable);
        }
    }

    /**
     * The PIN request runs on an IO thread and its results come back on the main thread, so both
     * callbacks can touch the view.
     */
    private void verifyPin() {
        Disposable disposable = EmailRepository.getInstance()
                                      .requestEmailPin(email)
                                      .subscribeOn(Schedulers.io())
                                      .observeOn(AndroidSchedulers.mainThread())
                                      .subscribe(
                                              document -> onPinVerified(document),
                                              throwable -> onVerifyError(throwable)
                                        );

        disposables.add(disposable);
    }

    private void onPinVerified(ObjectDocument<VerifyEmailPinResponse> response) {

        EmailVerificationView view = getView();

        if (view == null) {
            return;
        }

        // The success path runs only when handleErrorsKeepLoading returns false. The response id
        // is stored as the email request id, together with the verify-screen and existing-user
        // flags, before the PIN screen opens.
        if (!handleErrorsKeepLoading(response)) {

            view.setLoading(false);

            VerifyEmailPinResponse pinResponse = response.get();

            AppPreferences.getInstance().setEmailRequestId(pinResponse.getId());

            AppPreferences.getInstance().setShowVerifyScreen(true);

            AppPreferences.getInstance().setExistingUser(true);

            view.showPinScreen(email);
        }
    }

    public static EmailVerificationPresenter create() {
        return new EmailVerificationPresenter();
    }

    private void onSignatureResponse(Document<SignatureResponse> response) {

        EmailVerificationView view = getView();

        if (view == null) {
            return;
        }

        if (!handleErrorsStopLoading(response)) {

            view.setLoading(false);
            view.showSignaturePending();

            ObjectDocument<SignatureResponse> signatureResponseObjectDocument = response.asObjectDocument();
            SignatureResponse signatureResponse = signatureResponseObjectDocument.get();

            // A signed document must include its student. If it does not, an IllegalStateException
            // is thrown from the success callback instead of opening the next screen.
            if (signatureResponse.getStudent() == null) {
                throw new IllegalStateException("Student cannot be null for a signed eula");
            } else {
                view.openNextScreen();
            }

        }
    }

    private void loadSignature() {

        // The EULA id is read from preferences at call time, not cached in the presenter.
        String eulaId = AppPreferences.getInstance().getEulaId();

        // This chain sets no subscribe scheduler; it only moves delivery to the main thread.
        Disposable disposable = verificationRepository.signDocumentById(eulaId, RequestFactory.withStudent())
                                                     .observeOn(AndroidSchedulers.mainThread())
                                                     .subscribe(
                                                             body -> onSignatureResponse(
                                                                     body
                                                             ),
                                                             throwable -> hideProgressAndShowError(
                                                                     throwable
                                                             )
                                                       );

        disposables.add(disposable);
    }

    /*-*************************************
    |
    |       Views actions
    |
    ***************************************/

    @Override
    protected void onViewAttached() {

    }

    @Override
    protected void onViewDetached() {

    }

    @Override
    protected void loadData() {

    }

    public void submitEmail() {

        EmailVerificationView view = getView();

        if (view == null) {
            return;
        }

        // Progress and loading are reset and shown before validation, so the invalid-email branch
        // has to turn loading off again.
        view.hideProgress();
        view.showLoading();
        view.setLoading(true);

        if (!InputValidator.isValidEmail(email)) {
            view.showInvalidEmail();
            view.setLoading(false);
        } else {

            // The phone number comes from preferences and is marked verified with the value 1, so
            // each update sends the email and the phone together.
            studentRequest.setEmail(email);
            studentRequest.setPhone(AppPreferences.getInstance().getPhoneNumber());
            studentRequest.setPhoneVerified(1);

            // A failed request goes to hideProgressAndShowError. Error objects inside a delivered
            // response are sorted out in onEmailVerified instead.
            Disposable disposable = userRepository.updateStudent(studentRequest)
                                                          .observeOn(AndroidSchedulers.mainThread())
                                                          .subscribe(
                                                                  response -> onEmailVerified(
                                                                          response
                                                                  ),
                                                                  throwable -> hideProgressAndShowError(
                                                                          throwable
                                                                  )
                                                            );

            disposables.add(disposable);
        }
    }

    /**
     * A null argument throws NullPointerException from toString. The text is not checked until
     * submitEmail.
     */
    public void setEmail(CharSequence email) {
        this.email = email.toString();
    }

    public void onFocusChanged(boolean hasFocus) {

        EmailVerificationView view = getView();

        if (view == null) {
            return;
        }

        // Only gaining focus shows the hint; losing focus leaves the view as it is.
        if (hasFocus) {
            view.showEmailHint();
        }

    }
}
