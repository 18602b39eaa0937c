/*
 * Integration tests that call the app's Retrofit service directly on a Robolectric MetaApp against
 * the StandInServer, blocking on each Single. The first test logs in with a Basic header, checks
 * the included student resource and the stored auth token, then makes an authenticated call with
 * an include and checks that the related resource resolves. The second sends a student whose
 * e-mail already exists and expects the failure to come back as a Document with errors rather than
 * as an exception.
 */
package app.meta.student.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import app.meta.student.AppStart;
import app.meta.student.MetaApp;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.net.request.LoginRequest;
import app.meta.student.net.request.StudentRequest;
import app.meta.student.net.response.LoginResponse;
import app.meta.student.net.response.StudentResponse;
import app.meta.student.repository.ApiErrors;

import moe.banana.jsonapi2.Document;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The API client as the repositories use it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MetaApp.class)
public class ApiClientTest {

    /**
     * Runs before any call, so the base URL already points at the server when the client is first
     * used.
     */
    @BeforeClass
    public static void pointAtStandInServer() {
        AppStart.server();
    }

    @Test
    public void loginStoresTokenThatTheNextCallSendsAndIncludedResourcesResolve() {
        // NO_WRAP omits the trailing newline that Base64.DEFAULT adds, which would otherwise end
        // up inside the header value.
        String basic = "Basic " + Base64.encodeToString("alice@students.example:password123".getBytes(), Base64.NO_WRAP);

        // blockingGet rethrows a failed Single, so an unexpected error fails the test here.
        Document<LoginResponse> login = ApiClient.getService().login(basic, new LoginRequest(), "student").blockingGet();

        StudentResponse student = login.asObjectDocument().get().getStudent();
        assertEquals("Alice", student.getFirstName());
        // Set as a side effect of the login call; the test itself never stores it.
        assertNotNull(AppPreferences.getInstance().getAuthToken());
        // This request relies on the stored token, and the "university" include asks the server to
        // embed the related university.
        Document<StudentResponse> fetched = ApiClient.getService().getStudent(student.getId(), "university").blockingGet();
        assertFalse(fetched.hasError());
        // A non-null name shows the included resource was resolved into the student's
        // relationship.
        assertNotNull(fetched.asObjectDocument().get().getUniversityResponse().getName());
    }

    @Test
    public void unprocessableAnswerArrivesAsErrorDocumentGroupedByPointer() {
        StudentRequest request = new StudentRequest();
        // The login account's address, so creating a student with it fails validation.
        request.setEmail("alice@students.example");

        // blockingGet returns instead of throwing because the error body arrives as a Document.
        Document<StudentResponse> document = ApiClient.getService().createStudent(request).blockingGet();

        assertTrue(ApiErrors.hasUnprocessableError(document));
        // Errors are grouped by their source pointer, and the first message for the e-mail
        // attribute is checked.
        assertEquals("Email has already been taken",
                ApiErrors.groupErrorsBySource(document.errors()).get("/data/attributes/email").get(0));
    }
}
