/*
 * Fetches a student's charges from the API and keeps the local charge table in step. fetchPage
 * looks up the stored user id, requests one page with optional includes and sort order, and stores
 * the charges of each successful page before passing the document on. fetchCharges fetches without
 * storing, and updateCharge writes back a single charge document that a caller already holds.
 */
package app.meta.student.repository;

import app.meta.student.api.ApiClient;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.dao.StudentChargesDao;
import app.meta.student.domain.entity.StudentCharge;
import app.meta.student.net.request.PaginationRequest;
import app.meta.student.net.request.PaginationSortBuilder;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.StudentChargeResponse;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.Document;

public final class StudentChargeService {

    public static StudentChargeService create() {
        return new StudentChargeService();
    }

    private StudentChargeService() {
    }

    /**
     * Skips error documents and null entries. For example, a page of three charges with one null
     * inserts two, and an empty page makes no DAO call.
     */
    private void saveCharges(Document<StudentChargeResponse> response) {
        if (response.hasError()) {
            return;
        }

        List<StudentCharge> charges = new ArrayList<>();
        for (StudentChargeResponse studentChargeResponse : response.asArrayDocument()) {
            if (studentChargeResponse != null) {
                charges.add(studentChargeResponse.convertSelf());
            }
        }
        if (!charges.isEmpty()) {
            StudentChargesDao.getInstance().insert(charges);
        }
    }

    public Single<Document<StudentChargeResponse>> fetchCharges(String id,
                                                           RequestFactory factory) {
        // A null factory means no includes are requested.
        String includes = factory == null ? null : factory.joinIncludes();
        return ApiClient.getService().getStudentCharge(id, includes);
    }

    public Single<Document<StudentChargeResponse>> fetchPage(PaginationRequest request,
                                                        RequestFactory factory,
                                                        PaginationSortBuilder builder) {
        // The user id Single runs first, so the request is made only once an id is available.
        // doOnSuccess then saves the page before subscribers see it.
        return AppPreferences.getInstance().getUserId()
                .flatMap(userId -> {
                    String includes = factory == null ? null : factory.joinIncludes();
                    String sorts = builder == null ? null : builder.joinSorts();

                    return ApiClient.getService().listStudentCharges(
                            userId,
                            request.getPageNumber(),
                            request.getPageSize(),
                            includes,
                            sorts);
                })
                .doOnSuccess(document -> saveCharges(document));
    }

    /**
     * Updates the existing row rather than inserting, and does nothing for an error document. The
     * document is read as a single object.
     */
    public void updateCharge(Document<StudentChargeResponse> studentChargeResponse) {
        if (studentChargeResponse.hasError()) {
            return;
        }

        StudentCharge studentCharge = studentChargeResponse.asObjectDocument()
                .get()
                .convertSelf();

        StudentChargesDao.getInstance().update(studentCharge);
    }
}
