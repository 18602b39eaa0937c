/*
 * Shows the student's signatures as a paged list fed from the local signature store. On the first
 * attach it creates the pagination, clears stored documents and signatures off the main thread,
 * then starts the first network page and subscribes to the store. Later attaches only resubscribe.
 * Network results advance or roll back the pagination and republish the stored list. While a fetch
 * runs, a placeholder row is appended to a copy shown to the view. The student's email is loaded
 * once for the send-document dialog.
 */
package app.meta.student.presentation.profile;

import android.text.TextUtils;

import app.meta.student.repository.ConsentRepository;
import app.meta.student.repository.StudentRepository;
import app.meta.student.contract.Pagination;
import app.meta.student.contract.PaginationControllers;
import app.meta.student.domain.dao.MetaDocumentDao;
import app.meta.student.domain.dao.SignatureDao;
import app.meta.student.domain.entity.MetaDocument;
import app.meta.student.domain.entity.Signature;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.charge.MyDocumentListView;
import app.meta.student.net.request.PaginationMeta;
import app.meta.student.net.request.SendDocumentRequest;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.request.PaginationSortBuilder;

import app.ui.list.EndlessScrollListener;
import app.ui.list.ItemClickListener;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public final class SignatureListPresenter extends BasePresenter<MyDocumentListView>
        implements EndlessScrollListener.OnLoadMoreListener, ItemClickListener<Signature> {

    /**
     * Set synchronously on the first attach, before the clearing task finishes, so the setup runs
     * once per presenter.
     */
    private boolean isInitialized;
    /**
     * Blocks overlapping fetches and makes store emissions keep the placeholder while a page is in
     * flight.
     */
    private boolean isLoading;

    private List<Signature> signatures;
    private Signature placeholderSignature = Signature.loading();
    private Pagination paginationMeta;
    private ConsentRepository signatureRepository = ConsentRepository.getInstance();
    private String studentEmail;

    /**
     * Documents are cleared before signatures, on the io scheduler, and completion is delivered on
     * the main thread so the follow-up calls touch the view safely.
     */
    private Completable createClearDocumentsTask() {
        return Completable.fromAction(() -> {
            MetaDocumentDao.getInstance().clearDocuments();
            SignatureDao.getInstance().deleteAll();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void fetchSignatures() {
        // Nothing is fetched without a view, during another fetch, or when advancePage returns
        // false.
        if (getView() == null || isLoading || !paginationMeta.advancePage()) {
            return;
        }
        isLoading = true;

        // The placeholder appears as soon as the request is subscribed, before any response
        // arrives.
        disposables.add(signatureRepository.fetchSignaturesPage(paginationMeta.getRequest(), RequestFactory.withPatientRelationship(), PaginationSortBuilder.defaultSort())
                .doOnSubscribe(__ -> showPlaceholder())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFetchSuccess, this::onFetchError));
    }

    private void onFetchError(Throwable error) {
        isLoading = false;
        // Undoes the advance made in fetchSignatures, so a later load-more asks for the same page
        // again.
        paginationMeta.rollbackPage();
        showGenericError(error);
        // Republishing shows the stored list without the placeholder.
        publishSignatures();
    }

    private void onFetchSuccess(PaginationMeta metaContainer) {
        isLoading = false;
        paginationMeta.onPageLoaded(metaContainer);
        publishSignatures();
    }

    private void publishSignatures() {
        MyDocumentListView view = getView();
        if (view == null) return;
        // The view gets a copy, so it never holds the field's list.
        view.showSignatures(new ArrayList<>(signatures));
    }

    public static SignatureListPresenter create() {
        return new SignatureListPresenter();
    }

    private SignatureListPresenter() {
    }

    private void loadSignatures() {
        disposables.add(SignatureDao.getInstance()
                .getSignatures()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(signatures -> {
                    // Each store emission replaces the field; the placeholder is kept only while a
                    // fetch is in progress.
                    this.signatures = signatures;

                    if (isLoading) {
                        showPlaceholder();
                    } else {
                        publishSignatures();
                    }
                }));
    }

    private void sendDocument(MetaDocument document) {
        SendDocumentRequest request = new SendDocumentRequest();
        request.setDocumentId(document.getId());

        // Errors are shown and then turned into completion, so the stream ends normally.
        disposables.add(signatureRepository.sendDocument(request, null)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::showGenericError)
                .onErrorComplete()
                .subscribe());
    }

    private void showPlaceholder() {
        MyDocumentListView view = getView();
        if (view == null) return;

        if (signatures == null) {
            signatures = new ArrayList<>();
        }

        // The placeholder only goes into a copy; the signatures field never contains it.
        List<Signature> placeholderList = new ArrayList<>(signatures);
        placeholderList.add(placeholderSignature);

        view.showSignatures(placeholderList);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onViewAttached() {
        // Loaded only while the email is unknown; it arrives asynchronously and is only read when
        // the dialog opens.
        if (TextUtils.isEmpty(studentEmail)) {
            disposables.add(StudentRepository.create().loadStudentInfo()
                    .subscribe(allStudentInfo ->
                            studentEmail = allStudentInfo.getStudent().getEmail(), this::logError));
        }

        if (!isInitialized) {
            paginationMeta = PaginationControllers.create();

            // Fetching and store subscription wait for the clear, so stale rows are removed before
            // anything is shown.
            disposables.add(createClearDocumentsTask()
                    .subscribe(() -> {
                        fetchSignatures();
                        loadSignatures();
                    }));

            isInitialized = true;
            return;
        }

        loadSignatures();
    }

    @Override
    public void onItemClick(Signature item, int position) {
        MyDocumentListView view = getView();
        if (view == null) return;

        // Passes studentEmail as it is at click time, which may still be empty; confirming the
        // dialog sends the clicked signature's document.
        view.showSignatureDialog(studentEmail, (dialogInterface, i) -> sendDocument(item.getMetaDocument()));
    }

    @Override
    public void onLoadMore() {
        fetchSignatures();
    }
}
