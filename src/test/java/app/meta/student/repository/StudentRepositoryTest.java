/*
 * Calls LoginRepository, StudentRepository and ReportService the way screens do, blocking on each
 * result from the local server. It then reads Room or the preferences to check what was kept. The
 * base URL property is set once for the class, and every test begins with the auth token removed,
 * so only tests that call signIn have a session.
 */
package app.meta.student.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.meta.student.MetaApp;
import app.meta.student.domain.dao.StudentDao;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.entity.Student;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.LoginResponse;
import app.meta.student.net.response.StudentResponse;

import io.reactivex.schedulers.Schedulers;

import moe.banana.jsonapi2.Document;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** Repositories as the screens call them, against the stand-in server, storing into Room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MetaApp.class)
public class StudentRepositoryTest {

    @BeforeClass
    public static void pointAtStandInServer() {
        System.setProperty("meta.api.base_url", StandInServer.start(0).baseUrl());
    }

    @Before
    public void signOut() {
        AppPreferences.getInstance().removeAuthToken();
    }

    private void signIn() {
        LoginRepository.getInstance()
                .login("alice@students.example", "password123", RequestFactory.withStudentDetails()).blockingGet();
    }

    @Test
    public void fetchStudentStoresTheStudentWithTheRegionOfHerPlace() {
        signIn();

        // The stored student is looked up by the id in the fetched document. This checks the row
        // this fetch wrote, not some row already in the table, and the query runs on the io
        // scheduler.
        Document<StudentResponse> document = StudentRepository.create().fetchStudent().blockingGet();

        Student stored = StudentDao.getInstance().getStudent(document.asObjectDocument().get().getId())
                .subscribeOn(Schedulers.io()).blockingGet();
        assertEquals("alice@students.example", stored.getEmail());
        // The stored student's default region must be filled in and named California, not left
        // empty.
        assertEquals("California", stored.getDefaultRegion().getName());
    }

    @Test
    public void wrongPasswordAnswersAnErrorDocumentAndNoSession() {
        // A wrong password still arrives as a value, not an Rx error. The failure sits inside the
        // document, with status 401 as a string, and no auth token is stored. Null is passed here
        // in place of a request factory.
        Document<LoginResponse> document =
                LoginRepository.getInstance().login("alice@students.example", "wrong-password", null).blockingGet();

        assertTrue(document.hasError());
        assertEquals("401", document.errors().get(0).getStatus());
        assertFalse(AppPreferences.getInstance().hasAuthToken());
    }

    @Test
    public void reportReachesTheReportedProvider() {
        signIn();

        // Completes only when the server finds the provider under the id sent as the provider.
        assertNull(ReportService.getInstance().submitReport("1", "Did not show up", null).blockingGet());
    }
}
