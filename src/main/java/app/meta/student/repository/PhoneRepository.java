package app.meta.student.repository;

import android.text.TextUtils;

import app.meta.student.api.ApiClient;
import app.meta.student.domain.dao.StudentDao;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.places.AutocompletePlace;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.request.VerifyPhoneRequest;
import app.meta.student.net.response.LocationResponse;
import app.meta.student.net.response.StudentResponse;
import app.meta.student.net.response.VerifyPhoneResponse;

import f.a.c0.a_2;
import f.a.q;

import moe.banana.jsonapi2.ObjectDocument;

public class PhoneRepository {

    private PhoneRepository() {
    }

    public static PhoneRepository getInstance() {
        return new PhoneRepository();
    }

    private void updateStudentFromVerification(ObjectDocument<VerifyPhoneResponse> document) {
        if (document.hasError()) return;

        StudentResponse verified = document.get().getStudent();
        if (verified == null) return;

        StudentRepository.create().toAllStudentInfo(verified);
    }

    public q<ObjectDocument<VerifyPhoneResponse>> sendPhoneVerification(String phone) {
        VerifyPhoneRequest request = new VerifyPhoneRequest();
        request.setPhone(phone);
        return ApiClient.getService().createPhoneVerification(request);
    }

    public q<ObjectDocument<VerifyPhoneResponse>> verifyPhone(
            String pin, RequestFactory requestFactory) {
        VerifyPhoneRequest verification = new VerifyPhoneRequest();
        // The verification id comes from preferences and is used both in the body and as the
        // target id.
        final String verificationId = AppPreferences.getInstance().getPhoneRequestId();
        verification.setId(verificationId);
        verification.setPin(pin);

        String includes = requestFactory != null ? requestFactory.joinIncludes() : null;
        return ApiClient.getService()
                .updatePhoneVerification(verification, verificationId, includes)
                .j(document -> updateStudentFromVerification(document))
                .n(document -> {
                    // Each early return passes the verification document through unchanged: on
                    // errors, or with no response, student, location or place id.
                    if (document.hasError()) return q.t(document);

                    VerifyPhoneResponse response = document.get();
                    if (response == null) return q.t(document);

                    StudentResponse studentResponse = response.getStudent();
                    if (studentResponse == null) return q.t(document);

                    LocationResponse locationResponse = studentResponse.getLocation();
                    if (locationResponse == null || TextUtils.isEmpty(locationResponse.getPlaceId())) {
                        return q.t(document);
                    }

                    app.meta.student.domain.places.AutocompletePlace place = new AutocompletePlace(
                            locationResponse.getAddress(),
                            null, null,
                            locationResponse.getPlaceId()
                    );

                    // The place is looked up by its id with the region included, then combined
                    // with the stored student. UpdateStudentRegionCombiner saves the region and
                    // returns the verification document, so callers always receive that document.
                    RequestFactory value = RequestFactory.withRegion();
                    String studentId = studentResponse.getId();

                    return PlaceApi.getInstance().fetchPlacesByLocation(place, value)
                            .J(StudentDao.getInstance().getStudent(studentId).E(a_2.c()),
                                    new UpdateStudentRegionCombiner(document));
                });
    }
}
