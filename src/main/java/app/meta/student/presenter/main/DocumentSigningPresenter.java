/*
 * Drives the screen where a student signs the active HIPAA and consent documents of a pending
 * relationship and answers a notice about sharing information. On each attach it loads the
 * documents and the notice, and caches both so a re-attached view is filled again without another
 * fetch. Initials typed in the view are copied into fields by the register and bind methods, which
 * also control the finish button. Finishing starts up to two independent request chains: the
 * notice answer, and HIPAA followed by consent. The metaNoticeLoaded and signed flags let
 * whichever chain ends last close the screen.
 */
package app.meta.student.presenter.main;

import android.text.TextUtils;

import app.meta.student.R;
import app.meta.student.repository.ConsentRepository;
import app.meta.student.repository.CredentialRepository;
import app.meta.student.domain.dao.PatientRelationshipDao;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.entity.DocumentType;
import app.meta.student.domain.entity.MetaDocument;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.provider.ConsentView;
import app.meta.student.util.CollectionUtils;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.meta.student.net.response.CredentialResponse;
import app.meta.student.net.response.MetaDocumentResponse;
import app.meta.student.net.response.NoticeResponse;
import app.meta.student.net.response.PatientRelationshipResponse;
import app.meta.student.net.response.SignatureResponse;
import app.meta.student.net.response.StudentNoticeResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;

public final class DocumentSigningPresenter extends BasePresenter<ConsentView>
{
    /**
     * Identifies the pending relationship whose documents are fetched and whose local record is
     * deleted after any error-free signature.
     */
    private String relationshipId;
    private ConsentRepository consentRepository = ConsentRepository.getInstance();
    private CredentialRepository credentialRepository = CredentialRepository.getInstance();
    private MetaDocument consentDocument;
    private MetaDocument hipaaDocument;
    /**
     * The viewed flags outlive the view, are pushed to it again in onViewAttached and are cleared
     * through resetViewedFlag.
     */
    private boolean hipaaViewed;
    private boolean consentViewed;
    private String hipaaInitials;
    private String consentInitials;
    /**
     * Set from signing responses; onNoticeLoaded reads them to tell whether the signing chain has
     * already finished.
     */
    private boolean hipaaSigned;
    private boolean consentSigned;
    /**
     * Once true, loadDocuments replays the cached documents instead of fetching them again.
     */
    private boolean documentsLoaded;
    private MetaDocument metaDocument;
    private String metaInitials;
    /**
     * Set by the last accept or decline answer: true signs the notice document before updating the
     * student notice, false only records a decline.
     */
    private boolean metaRequiresSignature;
    private String noticeId;
    private String acceptedMessage;
    private String declineMessage;
    /**
     * True once the notice chain has ended (answered, skipped or failed to load); the signing
     * callbacks close the screen only when this is set.
     */
    private boolean metaNoticeLoaded;

    private DocumentSigningPresenter () {}

    private DocumentSigningPresenter (String relationshipId)
    {
        this();
        this.relationshipId = relationshipId;
    }

    public static DocumentSigningPresenter create (String relationshipId)
    {
        return new DocumentSigningPresenter(relationshipId);
    }

    /**
     * consentSigned is recorded before the view check so onNoticeLoaded still sees it after a
     * detach. On success the screen closes here only if the notice chain has already ended;
     * otherwise onNoticeLoaded closes it.
     */
    private void onConsentSigned (Document<SignatureResponse> response)
    {
        consentSigned = !response.hasError();
        ConsentView view = getView();
        if (view == null || handleErrorsStopLoading(response)) return;

        if (metaNoticeLoaded)
        {
            view.setLoading(false);
            view.onBack();
        }
    }

    /**
     * Handles errors for every signing request. It does not touch the signed flags, so a later
     * finish click picks up whatever is still unsigned.
     */
    private void onSigningError (Throwable error)
    {
        logError(error);

        ConsentView view = getView();
        if (view == null) return;

        view.setLoading(false);
        view.showMessage(R.string.generic_error);
    }

    /**
     * HIPAA is always signed before consent. On success the consent signature is chained here
     * without its own indicator, because the one started by signHipaa is still showing. With no
     * consent document the screen closes now, but only if the notice chain has ended.
     */
    private void onHipaaSigned (Document<SignatureResponse> response)
    {
        ConsentView view = getView();
        if (view == null || handleErrorsStopLoading(response)) return;

        hipaaSigned = true;
        if (hasConsentDocument())
            signConsent(consentDocument, false);
        else if (metaNoticeLoaded)
        {
            view.setLoading(false);
            view.onBack();
        }
    }

    /**
     * Puts each document in its slot by type; if several share a type, the last one wins.
     * documentsLoaded is set only after the view is bound, so an early return on a detached view
     * makes the next attach fetch again.
     */
    private void onDocumentsLoaded (List<MetaDocument> docs)
    {
        ConsentView   view   = getView();
        if (view == null) return;
        view.setLoading(false);
        view.setContentVisible(true);

        for (MetaDocument doc : docs)
        {
            DocumentType type = DocumentType.fromServerString(doc.getType());
            boolean hipaa   = DocumentType.HIPAA.equals(type);
            boolean consent = DocumentType.CONSENT.equals(type);
            if (hipaa)
            {
                hipaaDocument = doc;
                view.setHipaaVisible(true);
            }
            if (consent)
            {
                consentDocument = doc;
                view.setConsentVisible(true);
            }
        }

        view.bindInitials();
        documentsLoaded = true;
    }

    /**
     * Final step of the notice chain. The accepted state and notice id are written to
     * AppPreferences before the view check, so they are stored even if the screen is gone.
     * Example: consent present and signed, HIPAA present but unsigned, so the screen stays open
     * and onHipaaSigned closes it later.
     */
    private void onNoticeLoaded (StudentNoticeResponse response)
    {
        metaNoticeLoaded = true;
        AppPreferences.getInstance().setMetaPermission(response.isNoticeAccepted());
        AppPreferences.getInstance().setStudentNoticeId(response.getId());

        ConsentView view = getView();
        if (view == null) return;

        // Closes only once every document that is present has been signed.
        if ((consentSigned || !hasConsentDocument()) && !hasUnsignedHipaa())
        {
            view.setLoading(false);
            view.onBack();
        }
    }

    private void showNoDocuments ()
    {
        ConsentView view = getView();
        if (view == null) return;

        view.setLoading(false);
        view.showMessage(R.string.no_documents_found);
    }

    /**
     * Runs on every signature response before it is moved to the main thread; only a response
     * without errors removes the local relationship record.
     */
    private void deleteRelationshipIfOk (Document<SignatureResponse> response)
    {
        if (response.hasError()) return;
        PatientRelationshipDao.getInstance().deleteRelationship(relationshipId);
    }

    /**
     * Returns an empty list when the credentials or their document list are missing. Null entries,
     * inactive documents and types other than HIPAA or consent are dropped. Example: [HIPAA
     * active, CONSENT inactive, other type] gives a single HIPAA document.
     */
    private List<MetaDocument> extractDocuments (PatientRelationshipResponse proposal)
    {
        CredentialResponse credentials = proposal.getCredentials();
        if (credentials == null) return Collections.emptyList();

        List<MetaDocumentResponse> rawDocs = credentials.getDocuments();
        if (CollectionUtils.isEmpty(rawDocs)) return Collections.emptyList();

        List<MetaDocument> result = new ArrayList<>();
        for (MetaDocumentResponse raw : rawDocs)
        {
            if (raw == null) continue;
            DocumentType type = DocumentType.fromServerString(raw.getMetaDocumentType());
            if (DocumentType.CONSENT != type && DocumentType.HIPAA != type) continue;
            if (!raw.isActive()) continue;
            result.add(raw.convertSelf());
        }
        return result;
    }

    private void setFinishEnabled (boolean enabled)
    {
        ConsentView view = getView();
        if (view == null) return;
        view.setFinishEnabled(enabled);
    }

    /**
     * After a successful load, a repeat attach only shows the cached state again. Otherwise
     * response errors are handled on the main thread by handleErrorsStopLoading and drop the
     * result, and parsing runs on the computation scheduler. When there is no relationship or no
     * usable document, the inner Maybe completes empty and showNoDocuments reports it instead of
     * onDocumentsLoaded.
     */
    private void loadDocuments ()
    {
        ConsentView view = getView();
        if (view == null) return;

        if (documentsLoaded)
        {
            view.setContentVisible(true);
            if (hipaaDocument != null) view.setHipaaVisible(true);
            if (consentDocument != null) view.setConsentVisible(true);
            view.bindInitials();
            return;
        }
        else view.setLoading(true);

        // Takes the first pending relationship and keeps only its active HIPAA and consent documents
        Disposable disp = credentialRepository
            .fetchRelationship(relationshipId, "pending", RequestFactory.withCredentialDocuments())
            .observeOn(AndroidSchedulers.mainThread())
            .filter(doc -> !handleErrorsStopLoading(doc))
            .observeOn(Schedulers.computation())
            .flatMap(doc -> Maybe.just(doc)
                .map(Document::asArrayDocument)
                .filter(arrayDoc -> !arrayDoc.isEmpty())
                .map(arrayDoc -> arrayDoc.get(0))
                .map(this::extractDocuments)
                .filter(list -> !list.isEmpty())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::showNoDocuments))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onDocumentsLoaded,
                error ->
                {
                    // NoSuchElementException is treated as an empty result, not a failure, so only
                    // the loading indicator is hidden.
                    if (error instanceof NoSuchElementException) hideLoading();
                    else hideProgressAndShowError(error);
                }
            );
        disposables.add(disp);
    }

    private boolean hasConsentDocument ()
    {
        return consentDocument != null;
    }

    /**
     * True only for a HIPAA document that exists and has not been signed by this presenter; a
     * missing HIPAA counts as done.
     */
    private boolean hasUnsignedHipaa ()
    {
        return hipaaDocument != null && !hipaaSigned;
    }

    @Override
    protected void loadData () {}

    /**
     * Each emission stores the latest text in the field that signConsent reads, then maps to
     * whether it is non-empty.
     */
    private Observable<Boolean> bindConsentInitials (Observable<? extends CharSequence> consentInput)
    {
        return consentInput
            .map(CharSequence::toString)
            .doOnNext(consentInitials -> this.consentInitials = consentInitials)
            .map(s -> !TextUtils.isEmpty(s));
    }

    /**
     * Same as bindConsentInitials, for the field that signHipaa reads.
     */
    private Observable<Boolean> bindHipaaInitials (Observable<? extends CharSequence> hipaaInput)
    {
        return hipaaInput
            .map(CharSequence::toString)
            .doOnNext(hipaaInitials -> this.hipaaInitials = hipaaInitials)
            .map(s -> !TextUtils.isEmpty(s));
    }

    /**
     * The cache shortcut needs the notice document and both answer texts; otherwise the notices
     * are fetched again. On failure metaNoticeLoaded is still set so the signing chain can close
     * the screen, and NoSuchElementException is not shown as an error. The error lambda uses the
     * view captured when the request started.
     */
    private void loadNotice ()
    {
        ConsentView view = getView();
        if (view == null) return;

        if (metaDocument != null && acceptedMessage != null && declineMessage != null)
        {
            view.setNoticeAnswerTexts(acceptedMessage, declineMessage);
            view.showNotice();
            view.showNoticeOptions();
            return;
        }

        view.setLoading(true);

        Disposable sub = consentRepository.fetchConsentNotices(RequestFactory.withDocument())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onNoticesLoaded, error ->
            {
                view.setLoading(false);
                metaNoticeLoaded = true;
                if (!(error instanceof NoSuchElementException)) showGenericError(error);
            });
        disposables.add(sub);
    }

    /**
     * Only the first notice is used; an empty or null list returns without changing any state.
     * metaDocument stays null when the notice carries no document, which makes onFinishClicked
     * skip the notice chain.
     */
    private void onNoticesLoaded (List<NoticeResponse> responses)
    {
        ConsentView view = getView();
        if (view == null || CollectionUtils.isEmpty(responses)) return;

        NoticeResponse notice = responses.get(0);
        noticeId        = notice.getId();
        acceptedMessage = notice.getAcceptedMessage();
        declineMessage  = notice.getDeclineMessage();

        MetaDocumentResponse docResponse = notice.getDocument();
        if (docResponse != null) metaDocument = docResponse.convertSelf();

        view.setNoticeAnswerTexts(acceptedMessage, declineMessage);
        view.showNotice();
        view.setLoading(false);
        view.showNoticeOptions();
    }

    /**
     * Throws IllegalStateException when no consent initials are stored; registerViewEvents enables
     * finish only once they are non-empty. showIndicator is false when called from onHipaaSigned,
     * whose indicator is already visible.
     */
    private void signConsent (MetaDocument consentDocument, boolean showIndicator)
    {
        ConsentView view = getView();
        if (view == null) return;

        if (TextUtils.isEmpty(consentInitials)) throw new
            IllegalStateException("Trying to sign consent form with empty initials");

        if (showIndicator) view.setLoading(true);

        Disposable sub = consentRepository.signDocument(consentInitials, consentDocument.getId(), null)
            .doOnSuccess(this::deleteRelationshipIfOk)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onConsentSigned, this::onSigningError);
        disposables.add(sub);
    }

    /**
     * Same initials rule as signConsent, but it always shows the indicator because it starts the
     * signing chain; success continues in onHipaaSigned.
     */
    private void signHipaa (MetaDocument hipaaDocument)
    {
        ConsentView view = getView();
        if (view == null) return;

        if (TextUtils.isEmpty(hipaaInitials)) throw new IllegalStateException("Trying to sign hipaa with empty initials");

        view.setLoading(true);

        Disposable disp = consentRepository.signDocument(hipaaInitials, hipaaDocument.getId(), null)
            .doOnSuccess(this::deleteRelationshipIfOk)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onHipaaSigned, this::onSigningError);
        disposables.add(disp);
    }

    /**
     * Does nothing without notice initials. If the student accepted, the notice document is signed
     * first, throwIfError turns an error response into a failure, and the new signature id goes to
     * updateStudentNotice with accepted true. If the student declined, only updateStudentNotice is
     * sent, with false and no signature. Either way the updated notice goes to onNoticeLoaded.
     */
    private void signMetaPermission (MetaDocument metaDocument)
    {
        ConsentView view = getView();
        if (view == null || TextUtils.isEmpty(metaInitials)) return;

        Single<Document<StudentNoticeResponse>> request;
        if (metaRequiresSignature)
        {
            request = consentRepository.signMetaDocument(metaInitials, metaDocument)
                .doOnSuccess(this::throwIfError)
                .map(Document::asObjectDocument)
                .map(ObjectDocument::get)
                .flatMap(response -> consentRepository.updateStudentNotice(metaInitials, true, metaDocument.getId(), null,
                    noticeId, response.getId()));
        }
        else
        {
            request = consentRepository.updateStudentNotice(metaInitials, false, metaDocument.getId(), null,
                noticeId, null);
        }

        Disposable disposable = request
            .<ObjectDocument<StudentNoticeResponse>>map(Document::asObjectDocument)
            .map(ObjectDocument::get)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onNoticeLoaded, this::onSigningError);
        disposables.add(disposable);
    }

    /**
     * Hiding the notice initials field also clears its text in the view.
     */
    public void setNoticeVisible (boolean visible)
    {
        ConsentView view = getView();
        if (view == null) return;
        if (!visible) view.clearNoticeInitials();
        view.setNoticeInitialsVisible(visible);
    }

    public void close ()
    {
        ConsentView view = getView();
        if (view == null) return;

        view.onBack();
    }

    /**
     * Starts both chains. With no notice document or no notice initials, the notice chain is
     * marked ended at once so a signing callback can close the screen. Otherwise HIPAA is signed
     * first and consent follows from onHipaaSigned. Pressing finish when neither document is left
     * to sign throws.
     */
    public void onFinishClicked ()
    {
        if (hasMetaDocument() && !TextUtils.isEmpty(metaInitials)) signMetaPermission(metaDocument);
        else metaNoticeLoaded = true;
        if (hasUnsignedHipaa()) signHipaa(hipaaDocument);
        else if (hasConsentDocument()) signConsent(consentDocument, true);
        else
        {
            throw new IllegalStateException("No to-be-signed document present " +
                "and yet finished button was pressed");
        }
    }

    /**
     * When locked is false the entered initials are cleared; the initials field is shown only
     * while locked is true.
     */
    public void setConsentEnabled (boolean locked)
    {
        ConsentView view = getView();
        if (view == null) return;
        if (!locked) view.clearInitials();
        view.setInitialsVisible(locked);
    }

    /**
     * Records that the document was opened so the flag can be restored on re-attach; throws if no
     * consent document has loaded.
     */
    public void viewConsent ()
    {
        ConsentView view = getView();
        if (view == null) return;

        if (consentDocument == null)
            throw new IllegalStateException("Trying to view Consent Form which is not present");

        consentViewed = true;
        view.openConsent(consentDocument);
    }

    public void viewHipaa ()
    {
        ConsentView view = getView();
        if (view == null) return;

        if (hipaaDocument == null) throw new IllegalStateException("Trying to view HIPAA which is not present");

        hipaaViewed = true;
        view.openHipaa(hipaaDocument);
    }

    /**
     * Unlike the other two view methods, opening the notice document sets no viewed flag.
     */
    public void viewMetaPermission ()
    {
        ConsentView view = getView();
        if (view == null) return;

        if (metaDocument == null)
            throw new IllegalStateException("Trying to view Meta Permission Consent which is not present");

        view.openNotice(metaDocument);
    }

    /**
     * Must run after the documents have loaded, since its inputs depend on which documents exist
     * and it throws when there are none. With both documents, finish is enabled only while both
     * initials are non-empty; for example, HIPAA "AB" with consent "" gives false.
     */
    public void registerViewEvents (Observable<? extends CharSequence> hipaaInput,
                                    Observable<? extends CharSequence> consentInput)
    {
        Observable<Boolean> combined;
        if (hipaaDocument != null && consentDocument != null)
        {
            combined = Observable.combineLatest(
                bindHipaaInitials(hipaaInput),
                bindConsentInitials(consentInput),
                (h, c) -> areBothAccepted(h, c));
        }
        else if (hipaaDocument != null) combined = bindHipaaInitials(hipaaInput);
        else if (consentDocument != null) combined = bindConsentInitials(consentInput);
        else throw new IllegalStateException("At least one document must be present before registering " +
            "view event listeners");

        Disposable disp = combined.subscribe(this::setFinishEnabled, this::logError);
        disposables.add(disp);
    }

    private boolean areBothAccepted (boolean h, boolean c)
    {
        return h && c;
    }

    /**
     * Accept and decline act as exclusive checkboxes. Checking accept unchecks decline and makes
     * finish sign the notice; unchecking clears the answer.
     */
    public void onMetaAccepted (boolean accepted)
    {
        ConsentView view = getView();
        if (view == null) return;

        if (accepted)
        {
            view.setDeclineChecked(false);
            metaRequiresSignature = true;
        }
        else view.clearNoticeAnswer();

        view.setNoticeAnswered(accepted);
    }

    /**
     * Mirror of onMetaAccepted: checking decline unchecks accept and makes finish send a decline
     * with no signature.
     */
    public void onMetaDeclined (boolean declined)
    {
        ConsentView view = getView();
        if (view == null) return;

        if (declined)
        {
            view.setAcceptChecked(false);
            metaRequiresSignature = false;
        }
        else view.clearNoticeAnswer();
        view.setNoticeAnswered(declined);
    }

    /**
     * Any type other than "hipaa" or "consent" clears both flags; a null string throws
     * NullPointerException in the switch.
     */
    public void resetViewedFlag (String documentType)
    {
        switch (documentType)
        {
            case "hipaa":
                hipaaViewed = false;
                break;
            case "consent":
                consentViewed = false;
                break;
            default:
                consentViewed = false;
                hipaaViewed = false;
                break;
        }
    }

    /**
     * Both loads run on every attach, and each uses its cache when already loaded. The viewed
     * flags are then pushed so a re-created view keeps its state.
     */
    @Override
    protected void onViewAttached ()
    {
        loadDocuments();
        loadNotice();

        ConsentView view = getView();
        if (view == null) return;

        view.setHipaaViewed(hipaaViewed);
        view.setConsentViewed(consentViewed);
    }

    /**
     * Every emission is stored in metaInitials, which onFinishClicked and signMetaPermission read.
     */
    public void bindMetaInitials (Observable<? extends CharSequence> metaInput)
    {
        ConsentView view = getView();
        if (view == null) return;

        Disposable sub = metaInput
            .map(CharSequence::toString)
            .doOnNext(meta -> metaInitials = meta)
            .map(s -> !TextUtils.isEmpty(s.trim()))
            .subscribe(b -> {}, this::logError);
        disposables.add(sub);
    }

    private boolean hasMetaDocument ()
    {
        return metaDocument != null;
    }
}
