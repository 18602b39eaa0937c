/*
 * Network calls for consent notices, legal documents and signatures; most return the service's
 * Single or Completable unchanged. fetchConsentNotices chains the current student info, that
 * student's own notices and then, if there are none, the university's consent notices. On the way
 * it stores an existing notice's acceptance and id in preferences, and submitNoticeAcceptance
 * later reads that stored id. fetchSignaturesPage saves signatures to the signature DAO before
 * mapping the page to pagination meta. getInstance builds a new instance on every call, and the
 * class holds no state.
 */
package app.meta.student.repository;

import app.meta.student.api.ApiClient;
import app.meta.student.domain.dao.SignatureDao;
import app.meta.student.domain.dao.StudentDao;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.entity.MetaDocument;
import app.meta.student.domain.entity.Signature;
import app.meta.student.net.request.PaginationMeta;
import app.meta.student.net.request.PaginationRequest;
import app.meta.student.net.request.PaginationSortBuilder;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.request.SendDocumentRequest;
import app.meta.student.net.request.SignatureRequest;
import app.meta.student.net.request.StudentNoticeRequest;
import app.meta.student.net.response.MetaDocumentResponse;
import app.meta.student.net.response.NoticeResponse;
import app.meta.student.net.response.SignatureResponse;
import app.meta.student.net.response.StudentNoticeResponse;
import app.meta.student.util.CollectionUtils;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import moe.banana.jsonapi2.ArrayDocument;
import moe.banana.jsonapi2.Document;

public final class ConsentRepository {
    private ConsentRepository() {
    }

    public static ConsentRepository getInstance() {
        return new ConsentRepository();
    }

    private PaginationMeta toPaginationMeta(ArrayDocument<SignatureResponse> page) {
        return PaginationMeta.newInstance(page);
    }

    /**
     * Signatures without a document are left out, and insert is called even when the list ends up
     * empty.
     */
    private void saveSignatures(ArrayDocument<SignatureResponse> page) {
        List<Signature> signatures = new ArrayList<>();
        for (SignatureResponse signature : page) {
            if (signature.getDocument() != null) {
                signatures.add(signature.convertSelf());
            }
        }
        SignatureDao.getInstance().insert(signatures);
    }

    /**
     * The university notices are emitted only if every condition holds: the student has a
     * university, it requires share-info sessions, the stored permission is false, and the student
     * notice list has no errors and is empty. When a branch below returns NoSuchElementException,
     * it reaches the subscriber as an error. When a document has errors, the Maybe instead
     * completes empty.
     */
    public Maybe<ArrayDocument<NoticeResponse>> fetchConsentNotices(RequestFactory requestFactory) {

        return StudentRepository.create().getCurrentStudentInfo()
                .flatMap(info -> {
                    if (info.getUniversity() != null && info.getUniversity().isRequireStudentShareInfoSessions()
                            && !AppPreferences.getInstance().getMetaPermission()) {
                        return fetchStudentNotices(info.getStudent().getId(), info.getStudent().getUniversityId());
                    } else {
                        // This path is taken when the university is missing, does not require
                        // share-info sessions, or the permission is already stored as granted. No
                        // student notices are fetched.
                        return Single.error(new NoSuchElementException());
                    }
                })
                .filter(document -> !document.hasError())
                .flatMapSingle(studentNotices -> {
                    if (CollectionUtils.isEmpty(studentNotices)) {
                        // No notice exists for this student yet, so the university's consent
                        // notices are requested instead.
                        return fetchUniversityConsentNotices(requestFactory);
                    } else {
                        StudentNoticeResponse notice;
                        // Only the first notice is read. Its acceptance becomes the stored
                        // permission, so once it is true the check above takes the error branch on
                        // later calls. Its id is the one submitNoticeAcceptance updates.
                        notice =  studentNotices.get(0);
                        AppPreferences.getInstance().setMetaPermission(notice.isNoticeAccepted());
                        AppPreferences.getInstance().setStudentNoticeId(notice.getId());
                        // The preferences are already written at this point; the chain still ends
                        // in an error.
                        return Single.error(new NoSuchElementException());
                    }
                })
                .filter(document -> !document.hasError());

    }

    public Completable sendDocument(SendDocumentRequest request, RequestFactory requestFactory) {
        return ApiClient.getService().sendDocument(request, requestFactory != null
                ? requestFactory.joinIncludes() : null);
    }

    public Single<Document<MetaDocumentResponse>> fetchEulaDocument() {
        // Sends the literal arguments 1 and "students"; fetchMentalHealthDocument passes null for
        // both.
        return ApiClient.getService().listDocuments("eula", 1, "students");
    }

    public Single<Document<MetaDocumentResponse>> fetchMentalHealthDocument() {
        return ApiClient.getService().listDocuments("initial_consultation_mental_health"
                , null, null);
    }

    public Single<PaginationMeta> fetchSignaturesPage(PaginationRequest pagination,
                                                 RequestFactory requestFactory,
                                                 PaginationSortBuilder sortBuilder) {
        // Saving runs in doOnSuccess before the map, so the DAO is written before callers receive
        // the pagination meta. A failed request skips both steps.
        return ApiClient.getService().listSignatures(
                requestFactory != null ? requestFactory.joinIncludes() : null,
                pagination.getPageNumber(),
                pagination.getPageSize(),
                sortBuilder != null ? sortBuilder.joinSorts() : null
        ).doOnSuccess(page -> saveSignatures(page))
                .map(page -> toPaginationMeta(page));
    }

    public Single<ArrayDocument<NoticeResponse>> fetchUniversityConsentNotices(
            RequestFactory requestFactory
    ) {
        // The returned notices are passed through without being saved locally.
        return ApiClient.getService().listNotices(
                "student_consent_share_info_to_univeristy",
                1,
                requestFactory != null ? requestFactory.joinIncludes() : null
        );
    }

    public Single<ArrayDocument<StudentNoticeResponse>> fetchStudentNotices(String id, String uniId){
        return ApiClient.getService().listStudentNotices(
                id,1,1,uniId);
    }

    /**
     * Reads the user id from preferences, loads that student from the DAO, builds the request on
     * the io scheduler and then posts it. The student id in the request comes from preferences,
     * not from the loaded student. The loaded student is used only when universityId is null, to
     * supply its university id.
     */
    public Single<Document<StudentNoticeResponse>> updateStudentNotice(String initials,
                                                                  boolean agree,
                                                                  String documentId,
                                                                  String universityId,
                                                                  String noticeId,
                                                                  String signatureId) {

        return AppPreferences.getInstance()
                .getUserId()
                .flatMap(studentId -> StudentDao.getInstance().getStudent(studentId)
                        .observeOn(Schedulers.io())
                        .map(student -> {
                            StudentNoticeRequest data = new StudentNoticeRequest();
                            data.setNoticeAccepted(agree);
                            data.setStudentInitial(initials);
                            // Without a documentId the field is left unset.
                            if(documentId != null){
                                data.setDocumentId(documentId);
                            }
                            data.setNoticeId(noticeId);
                            data.setStudentId(studentId);
                            if(universityId == null){
                                data.setUniversityId(student.getUniversityId());
                            }else{
                                data.setUniversityId(universityId);
                            }
                            if(signatureId != null){
                                // As with documentId, a null signatureId leaves the field unset.
                                data.setSignatureId(signatureId);
                            }
                            return data;
                        }).flatMap(data -> ApiClient.getService().createStudentNotice(data)));
    }

    public Single<Document<SignatureResponse>> postSignature(SignatureRequest request,
                                                        RequestFactory requestFactory
    ) {
        return ApiClient.getService().createSignature(request, requestFactory != null
                ? requestFactory.joinIncludes()
                : null);
    }

    public Single<Document<SignatureResponse>> signDocument(String initials,
                                                       String id,
                                                       RequestFactory requestFactory) {
        return postSignature(
                SignatureRequest.signDocumentRequest(initials, id),
                requestFactory
        );
    }

    public Single<Document<SignatureResponse>> signDocumentById(String id,
                                                           RequestFactory requestFactory
    ) {
        // Signs without initials by passing null for them.
        return signDocument(null, id, requestFactory);
    }

    public Single<Document<SignatureResponse>> signMetaDocument(String initials,
                                                           MetaDocument metaDocument) {
        // Unlike signDocument, this also sends the document's type and never adds includes.
        return postSignature(
                SignatureRequest.signDocumentRequest(initials, metaDocument.getId(), metaDocument.getType()),
                null

        );
    }

    public Completable submitNoticeAcceptance(final boolean confirmAttestation) {
        final StudentNoticeRequest data = new StudentNoticeRequest();
        // Only the acceptance flag goes in the body; the notice id comes from preferences, where
        // fetchConsentNotices stores it.
        data.setNoticeAccepted(confirmAttestation);

        return ApiClient.getService().updateStudentNotice(
                data,
                AppPreferences.getInstance().getStudentNoticeId()
        );
    }
}
