package app.meta.student.repository;

import app.meta.student.net.request.InsurancePlanRequest;

import io.reactivex.functions.Function;

/**
 * Set the authenticated student's id on the request after the id is returned from the repository
 */
public final class SetStudentOnInsurancePlansRequest implements Function<String, InsurancePlanRequest> {

    public final InsurancePlanRequest request;

    public SetStudentOnInsurancePlansRequest(InsurancePlanRequest request) {
        this.request = request;
    }

    @Override
    public InsurancePlanRequest apply(String value) throws Exception {
        String studentId = value;
        request.setStudent(studentId);
        return request;
    }

}
