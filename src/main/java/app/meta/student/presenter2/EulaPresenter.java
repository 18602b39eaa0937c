/*
 * Loads the terms document, shows it and records the user's acceptance. On attach, loadEula
 * fetches the document, checks its type, Base64-encodes its HTML off the main thread and hands it
 * to the view, keeping its id in eulaId. signEula later uses that id: preview and read-only
 * screens only report acceptance, while the full flow signs the document on the server and routes
 * the user by the returned student. Four checkbox streams gate the Agree button, and the arguments
 * given to create choose the title, the loading behaviour and whether Agree closes the screen.
 */
package app.meta.student.presenter2;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.Analytics;
import app.meta.student.core.view.register.EulaView;
import app.meta.student.repository.ConsentRepository;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.SignatureResponse;
import app.meta.student.net.response.StudentResponse;
import app.meta.student.ui.fragment.register.EulaFragment;

import androidx.core.util.Pair;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;

public final class EulaPresenter extends BasePresenter<EulaView> {

    /**
     * One repository instance is used both to fetch the terms and to sign them.
     */
    private ConsentRepository eulaRepository = ConsentRepository.getInstance();
    private EulaFragment.EulaArguments arguments;
    /**
     * Set only in onEulaLoaded, so it stays null until the document has loaded; in the full flow
     * signEula throws while it is still empty.
     */
    private String eulaId;

    private EulaPresenter() {
    }

    public static EulaPresenter create(EulaFragment.EulaArguments arguments) {
        return new EulaPresenter(arguments);
    }

    public void signEula() {
        EulaView view = getView();
        if (view == null) return;
        Analytics.logTermsAccepted();
        // The id is stored before branching, so preview and read-only acceptance record it too,
        // even if it is still null.
        AppPreferences.getInstance().setEulaId(eulaId);
        if (arguments.isPreview()) {
            view.onPreviewAccepted();
        } else if (arguments.isReadOnly()) {
            view.onReadOnlyAccepted();
        } else {
            // Only the signing path needs an id; reaching it before loadEula has finished throws
            // instead of sending an empty request.
            if (TextUtils.isEmpty(eulaId)) {
                throw new IllegalStateException("No eula present to sign it");
            }
            view.showLoading(true);
            // The result is observed on the main thread because onSignatureResult updates the
            // view; the subscription is kept in disposables.
            disposables.add(eulaRepository.signDocumentById(eulaId, RequestFactory.withStudent())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSignatureResult,
                            e -> hideProgressAndShowError(e)));
        }
    }

    public void onAgreeClicked() {
        EulaView view = getView();
        if (view == null) return;
        // shouldCloseOnAgree lets a caller that only shows the terms dismiss the screen instead of
        // opening the signature step.
        if (arguments.shouldCloseOnAgree()) {
            view.close();
        } else {
            view.navigateToSignature();
        }
    }

    public void observeValidity(Observable<Boolean> termsChecked, Observable<Boolean> privacyChecked, Observable<Boolean> consentChecked, Observable<Boolean> ageChecked) {
        // Agree is enabled only when all four boxes are checked. Each stream must emit once before
        // anything is enabled.
        disposables.add(Observable.combineLatest(termsChecked, privacyChecked, consentChecked, ageChecked,
                (terms, privacy, consent, age) -> terms && privacy && consent && age)
                .subscribe(this::setAgreeEnabled));
    }

    private void setAgreeEnabled(boolean isValid) {
        EulaView view = getView();
        if (view == null) return;
        view.setAgreeEnabled(isValid);
    }

    @SuppressLint("CheckResult")
    private void onSignatureResult(Document<SignatureResponse> signatureDocument) {
        EulaView view = getView();
        if (view == null) return;
        view.showLoading(false);
        // An error document shows no message here: the app is re-initialised asynchronously and,
        // once that completes, the session is cleared and the user is sent to login; a failed
        // re-initialisation is only logged.
        if (signatureDocument.hasError()) {
            disposables.add(MetaApp.getInstance().initializeAsync()
                    .subscribe(() -> {
                        view.clearSession();
                        view.navigateToLogin();
                    }, e -> logError(e)));
            return;
        }
        SignatureResponse response = signatureDocument.asObjectDocument().get();
        // A missing response and a missing student both end in the generic error message, with
        // loading already hidden above.
        if (response == null) {
            view.showError(R.string.generic_error);
            return;
        }

        StudentResponse student = response.getStudent();
        if (student == null) {
            view.showError(R.string.generic_error);
            return;
        }

        // Set before routing, so both branches get it; a student whose location is not valid is
        // sent to the location step first, and all others go on to the next step.
        AppPreferences.getInstance().setShowMetaPermission(true);
        if (!student.isLocationValid()) {
            view.setLocationInvalid(true);
            view.navigateToLocation();
        } else {
            view.navigateToNextStep();
        }
    }

    @Override
    protected void onViewAttached() {
        // loadEula is started before the view check here because it checks the view itself.
        loadEula();
        EulaView view = getView();
        if (view == null) return;
        // A title resource of 0 means the arguments carry no title and the view keeps its own.
        if (arguments.getTitleRes() != 0) {
            view.setTitle(arguments.getTitleRes());
        }
        if (arguments.shouldHideLoading()) {
            view.showLoading(false);
        }
    }

    @Override
    protected void loadData() {
    }

    private void loadEula() {
        EulaView view = getView();
        if (view == null) return;
        view.showLoading(true);
        // Documents for which handleErrorsStopLoading returns true are dropped by the filter, so
        // onEulaLoaded is never reached for them and their handling stays with that method.
        disposables.add(eulaRepository.fetchEulaDocument()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(document -> !handleErrorsStopLoading(document))
                .map(Document::asObjectDocument)
                .map(ObjectDocument::get)
                .doOnSuccess(metaDocumentResponse -> {
                    // A document of any other type becomes an error and ends in
                    // hideProgressAndShowError.
                    if (!"eula".equals(metaDocumentResponse.getMetaDocumentType())) {
                        throw new IllegalStateException("Response document type is not equal to: eula");
                    }
                })
                .observeOn(Schedulers.computation())
                .map(metaDocumentResponse -> {
                    // Runs on the computation scheduler; NO_PADDING leaves out trailing '='
                    // characters, and the pair carries the document id first and the encoded HTML
                    // second.
                    String base64EncodedEula = Base64.encodeToString(metaDocumentResponse.getHtml().getBytes(), Base64.NO_PADDING);
                    return Pair.create(metaDocumentResponse.getId(), base64EncodedEula);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEulaLoaded,
                        err -> hideProgressAndShowError(err)));
    }

    private void onEulaLoaded(Pair<String, String> pair) {
        EulaView view = getView();
        if (view == null) return;
        eulaId = pair.first;
        view.showLoading(false);
        view.showEula(pair.second);
    }

    /**
     * Reached only through create; arguments must not be null, because signEula, onAgreeClicked
     * and onViewAttached read it without a check.
     */
    private EulaPresenter(EulaFragment.EulaArguments arguments) {
        this();
        this.arguments = arguments;
    }
}
