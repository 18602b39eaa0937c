/*
 * Runs a consent-notice screen. When a view attaches, it fetches the university consent notices,
 * shows the first one with accept and decline options, and records the user's answer. The two
 * checkboxes set the accepted flag, and bindInitials keeps the latest typed initials in a field.
 * submit reads both fields and then does one of three things: it finishes with no request when the
 * stored choice already matches, it sends a decline-only request, or it posts an updated student
 * notice, signing the meta document first when the user accepted. The result is saved to
 * AppPreferences as a notice id and a meta permission flag.
 */
package app.meta.student.presenter.notice;

import android.text.TextUtils;

import app.meta.student.R;
import app.meta.student.repository.ConsentRepository;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.entity.MetaDocument;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.MetaDocumentResponse;
import app.meta.student.net.response.NoticeResponse;
import app.meta.student.net.response.SignatureResponse;
import app.meta.student.net.response.StudentNoticeResponse;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.CollectionUtils;
import app.meta.student.presenter.view.settings.SettingsScreenView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.util.List;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;

public final class NoticePresenter extends BasePresenter<SettingsScreenView> {

    /**
     * Holds the document converted from the first notice. submit signs it on accept and sends its
     * id, or sends null when declining without one.
     */
    private MetaDocument document;
    /**
     * Starts false, so a submit with no ticked accept box counts as a decline. Unticking a box
     * does not reset this value; only ticking the other box changes it.
     */
    private boolean accepted;

    private ConsentRepository repository = ConsentRepository.getInstance();
    /**
     * Comes in through create. It is sent to updateStudentNotice as its own argument, next to the
     * loaded document's id.
     */
    private String documentId;
    /**
     * Id of the first loaded notice. It stays null until onNoticesLoaded runs.
     */
    private String noticeId;
    /**
     * Latest raw text from bindInitials, stored before trimming. Whitespace-only input therefore
     * passes the TextUtils.isEmpty check in submit.
     */
    private String initials;

    private NoticePresenter(String documentId) {
        this.documentId = documentId;
    }

    /**
     * The constructor is private, so this is the only way to build the presenter.
     */
    public static NoticePresenter create(String documentId) {
        return new NoticePresenter(documentId);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Ends a failed submit: it clears the spinner, shows a generic message and closes the screen.
     * The error is logged even when no view is attached.
     */
    private void onError(Throwable throwable) {
        logError(throwable);
        SettingsScreenView view = getView();
        if (view == null) {
            return;
        }
        view.setInProgress(false);
        view.showMessage(R.string.generic_error);
        view.finish();
    }

    /**
     * Runs after the decline-only request succeeds. Clearing the stored notice id means a later
     * submit no longer takes the early-finish branch. If the view is detached, the early return
     * leaves both preferences unchanged.
     */
    private void onDeclined() {
        SettingsScreenView view = getView();
        if (view == null) {
            return;
        }
        view.finish();
        AppPreferences.getInstance().setStudentNoticeId(null);
        AppPreferences.getInstance().setMetaPermission(false);
    }

    /**
     * Handles both accept and decline submissions that go through updateStudentNotice. It stores
     * the server's accepted flag rather than the local one, plus the returned notice id.
     */
    private void onAccepted(StudentNoticeResponse response) {
        SettingsScreenView view = getView();
        if (view == null) {
            return;
        }
        AppPreferences.getInstance().setMetaPermission(response.isNoticeAccepted());
        AppPreferences.getInstance().setStudentNoticeId(response.getId());
        view.setInProgress(false);
        view.finish();
    }

    /**
     * Only the first notice is used, and an empty list leaves the screen in its loading state.
     * Without a document, document stays null, and a decline then sends no document id.
     */
    private void onNoticesLoaded(List<NoticeResponse> notices) {
        SettingsScreenView view = getView();
        if (view == null) {
            return;
        }
        if (CollectionUtils.isEmpty(notices)) {
            return;
        }
        NoticeResponse notice = notices.get(0);
        this.noticeId = notice.getId();
        MetaDocumentResponse documentResponse = notice.getDocument();
        if (documentResponse != null) {
            this.document = documentResponse.convertSelf();
        }
        view.showNotice(notice.getTitle(), notice.getBody(), notice.getAcceptedMessage(), notice.getDeclineMessage());
        view.showNoticeActions();
        view.setInProgress(false);
        view.showContent();
    }

    /**
     * The spinner turned on here is cleared by onNoticesLoaded or by hideProgressAndShowError. Any
     * response for which handleErrorsStopLoading returns true is dropped and never reaches
     * onNoticesLoaded.
     */
    private void loadNotice() {
        SettingsScreenView view = getView();
        if (view == null) {
            return;
        }
        view.setInProgress(true);
        Disposable disposable = repository.fetchUniversityConsentNotices(RequestFactory.withDocument())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(document -> !handleErrorsStopLoading(document))
                .subscribe(notices -> onNoticesLoaded(notices), throwable -> hideProgressAndShowError(throwable));
        disposables.add(disposable);
    }

    /**
     * Ticking accept unticks decline and sets accepted. Unticking calls clearSelection and
     * disables submit, but leaves accepted as it was.
     */
    public void onAcceptChanged(boolean checked) {
        SettingsScreenView view = getView();
        if (view == null) {
            return;
        }
        if (checked) {
            view.setDeclineChecked(false);
            accepted = true;
        } else {
            view.clearSelection();
        }
        view.setSubmitEnabled(checked);
    }

    /**
     * Mirrors onAcceptChanged: ticking decline unticks accept and clears the accepted flag.
     */
    public void onDeclineChanged(boolean checked) {
        SettingsScreenView view = getView();
        if (view == null) {
            return;
        }
        if (checked) {
            view.setAcceptChecked(false);
            accepted = false;
        } else {
            view.clearSelection();
        }
        view.setSubmitEnabled(checked);
    }

    public void submit() {
        SettingsScreenView view = getView();
        if (view == null) {
            return;
        }
        // Initials are required for both choices and are checked before any other branch.
        if (TextUtils.isEmpty(this.initials)) {
            view.showMessage(R.string.enter_initials);
            return;
        }
        // A stored notice id means an answer was already recorded. Example: stored permission true
        // and accepted true finishes with no request. Stored true and accepted false sends only
        // submitNoticeAcceptance(false). Stored false and accepted true falls through to the full
        // signing path.
        if (AppPreferences.getInstance().getStudentNoticeId() != null) {
            if (accepted == AppPreferences.getInstance().getMetaPermission()) {
                view.finish();
                return;
            } else if (!accepted) {
                // Failures on this path are only logged, and the spinner is never shown for it.
                disposables.add(ConsentRepository.getInstance()
                        .submitNoticeAcceptance(false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> onDeclined(), throwable -> logError(throwable))
                );
                return;
            }
        }
        view.setInProgress(true);
        Single<Document<StudentNoticeResponse>> source;
        // The accept path chains two requests. It signs the document with the initials, runs
        // throwIfError on the signature response, then updates the student notice using the
        // signature's id.
        if (accepted) {
            source = repository.signMetaDocument(initials, document)
                    .doOnSuccess(document -> throwIfError(document))
                    .map(Document::asObjectDocument)
                    .map(ObjectDocument::get)
                    .flatMap(signature -> {
                                // The payload is cast to SignatureResponse so its id can be passed
                                // as the last argument.
                                SignatureResponse dRep = (SignatureResponse) signature;
                                return repository.updateStudentNotice(initials, true,
                                        document.getId(),
                                        NoticePresenter.this.documentId,
                                        noticeId,
                                        dRep.getId()
                                );
                            }
                    );
        } else {
            // The decline path skips signing and sends a null signature id. The document id is
            // also null when the notice came without a document.
            source = repository.updateStudentNotice(initials, false,
                    document != null ? document.getId() : null,
                    NoticePresenter.this.documentId,
                    noticeId,
                    null
            );
        }
        // Shared tail for both paths. A response for which handleErrorsKeepLoading returns true is
        // dropped. Otherwise its StudentNoticeResponse reaches onAccepted on the main thread, and
        // any error goes to onError.
        Disposable disposable = source
                .filter((Predicate<Document>) document -> !handleErrorsKeepLoading(document))
                .map(Document::asObjectDocument)
                .map(ObjectDocument::get)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onAccepted(response), throwable -> onError(throwable));
        disposables.add(disposable);
    }

    /**
     * Needs an attached view when called. Every emission updates the initials field, but only text
     * that is non-blank after trimming is echoed back through showInitials.
     */
    public void bindInitials(Observable<? extends CharSequence> text) {
        SettingsScreenView view = getView();
        if (view == null) {
            return;
        }
        disposables.add(text.map(CharSequence::toString)
                .doOnNext(initials -> NoticePresenter.this.initials = initials)
                .filter(s -> !TextUtils.isEmpty(s.trim()))
                .subscribe(view::showInitials, throwable -> logError(throwable))
        );
    }

    /**
     * Each attach starts a new notice fetch; loadData does nothing in this class.
     */
    @Override
    protected void onViewAttached() {
        loadNotice();
    }
}
