package app.meta.student.repository;

import android.text.TextUtils;
import android.util.Base64;

import app.meta.student.api.ApiClient;
import app.meta.student.api.MetaApi;
import app.meta.student.domain.dao.StudentDao;
import app.meta.student.domain.model.Location;
import app.meta.student.net.request.LoginRequest;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.LocationResponse;
import app.meta.student.net.response.LoginResponse;
import app.meta.student.net.response.PlaceResponse;
import app.meta.student.net.response.RegionResponse;
import app.meta.student.net.response.StudentResponse;

import f.a.c0.a_2;
import f.a.q;

import moe.banana.jsonapi2.Document;

/**
 * Provides login interface to server API
 */
public final class LoginRepository {
    private LoginRepository() {
    }

    public static LoginRepository getInstance() { return new LoginRepository(); }

    /**
     * Stores the student from a successful login. An error document, or a login without a student,
     * stores nothing.
     */
    private void storeStudent(Document<LoginResponse> loginResponse) {
        if (loginResponse.hasError()) {
            return;
        }

        LoginResponse rawLoginResponse = loginResponse.asObjectDocument().get();
        StudentResponse student = rawLoginResponse.getStudent();
        if (student == null) {
            return;
        }

        StudentRepository.create().toAllStudentInfo(student);
    }

    /**
     * Performs a login call to the API backend
     * @param usernameOrEmail The username or email to log in with
     * @param password The password to log in with
     * @return the raw login response
     */
    public q<Document<LoginResponse>> login(String usernameOrEmail, String password, RequestFactory requestFactory) {
        // The credentials are sent as an HTTP Basic header, "user:password" encoded in Base64.
        // NO_WRAP keeps line breaks out of the header value.
        String credentials = usernameOrEmail + ":" + password;
        String authorization = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        MetaApi metaApi = ApiClient.getService();
        return metaApi.login(authorization, new LoginRequest(), requestFactory == null ? null : requestFactory.joinIncludes())
                .j(this::storeStudent)

                // looks up the student's place to store the default region with the student
                .n(loginResponseDocument -> {
                    // Without a student, a location or a place id there is nothing to look up, so
                    // the region step is skipped.
                    if (loginResponseDocument.hasError()) {
                        return q.t(loginResponseDocument);
                    }

                    LoginResponse rawLoginResponse = loginResponseDocument.asObjectDocument().get();
                    if (rawLoginResponse == null) {
                        return q.t(loginResponseDocument);
                    }
                    StudentResponse studentResponse = rawLoginResponse.getStudent();
                    if (studentResponse == null) {
                        return q.t(loginResponseDocument);
                    }
                    LocationResponse locationResponse = studentResponse.getLocation();
                    if (locationResponse == null || TextUtils.isEmpty(locationResponse.getPlaceId())) {
                        return q.t(loginResponseDocument);
                    }

                    // Only the address and the place id are known here; the other two location
                    // fields stay null.
                    Location studentEntity = new Location(locationResponse.getAddress(), null, null, locationResponse.getPlaceId());
                    PlaceApi placeApi = PlaceApi.getInstance();
                    return placeApi.fetchPlacesByLocation(studentEntity, RequestFactory.withRegion())
                            .J(StudentDao.getInstance().getStudent(studentResponse.getId()).E(a_2.c()), (placeDocument, student) -> {
                                // Any error from the place lookup, whether a 404 or not, clears
                                // the student's default region rather than keeping an old one.
                                if (placeDocument.hasError()
                                        && ((moe.banana.jsonapi2.Error) placeDocument.errors().get(0)).getCode().equals(String.valueOf(404))) {
                                    student.setDefaultRegion(null);
                                } else if (placeDocument.hasError()) {
                                    student.setDefaultRegion(null);
                                } else {
                                    RegionResponse regionResponse = ((PlaceResponse) placeDocument.asObjectDocument().get()).getRegionResponse();
                                    if (regionResponse == null) {
                                        student.setDefaultRegion(null);
                                    } else {
                                        student.setDefaultRegion(regionResponse.convertSelf());
                                    }
                                }
                                // The student is saved with the new region. The login document is
                                // returned whatever the place lookup gave.
                                StudentDao.getInstance().insert(student);
                                return loginResponseDocument;
                            });
                });
    }
}
