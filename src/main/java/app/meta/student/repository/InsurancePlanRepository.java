/*
 * Creates and updates the student's insurance plan and lists insurance companies. Both plan calls
 * read the user id from preferences, set it as the student on the given request, and then send
 * that request. Insurance companies are fetched one page at a time with a token, independent of
 * the student.
 */
package app.meta.student.repository;

import app.meta.student.api.ApiClient;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.net.request.InsurancePlanRequest;
import app.meta.student.net.request.PaginationRequest;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.InsuranceCompanyResponse;
import app.meta.student.net.response.InsurancePlanResponse;

import io.reactivex.Single;

import moe.banana.jsonapi2.Document;

public final class InsurancePlanRepository {

    private InsurancePlanRepository() {
    }

    public static InsurancePlanRepository getInstance() {
        return new InsurancePlanRepository();
    }

    /**
     * Sets the student's id, obtained from the local preferences, on the given
     * {@link InsurancePlanRequest} and creates the insurance plan.
     */
    public Single<Document<InsurancePlanResponse>> fetchInsurancePlans(
            InsurancePlanRequest data,
            RequestFactory requestFactory
    ) {
        // SetStudentOnInsurancePlansRequest sets the student on the very request object passed in
        // and returns it, so the caller's data also carries the student id afterwards.
        return AppPreferences.getInstance()
                .getUserId()
                .map(new SetStudentOnInsurancePlansRequest(data))
                .flatMap(createPlan -> ApiClient.getService().createInsurancePlan(
                        createPlan,
                        requestFactory != null ? requestFactory.joinIncludes() : null
                ));
    }

    public Single<Document<InsuranceCompanyResponse>> fetchInsuranceCompanies(
            PaginationRequest pagination,
            String token

    ) {
        // Page number and size are read from pagination, which must not be null.
        return ApiClient.getService().listInsuranceCompanies(
                pagination.getPageNumber(),
                pagination.getPageSize(),
                token
        );
    }


    public Single<Document<InsurancePlanResponse>> fetchInsurancePlanById(
            InsurancePlanRequest data,
            RequestFactory requestFactory
    ) {
        // Unlike fetchInsurancePlans, this sends an update addressed by the request's own id
        // rather than a create. The student id is set the same way first.
        return AppPreferences.getInstance()
                .getUserId()
                .map(new SetStudentOnInsurancePlanRequest(data))
                .flatMap(createPlan -> ApiClient.getService().updateInsurancePlan(
                        createPlan,
                        createPlan.getId(),
                        requestFactory != null ? requestFactory.joinIncludes() : null
                ));
    }

}
