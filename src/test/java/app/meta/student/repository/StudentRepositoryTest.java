package app.meta.student.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.meta.student.domain.dao.StudentDao;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.Student;
import app.meta.student.net.response.LoginResponse;
import app.meta.student.net.response.StudentResponse;

import moe.banana.jsonapi2.Document;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StudentRepositoryTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        System.setProperty("meta.api.base_url", server.baseUrl());
        DatabaseHolder.getInstance().initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void signIn() {
        LoginRepository.getInstance().login("alice@students.example", "password123", null).blockingGet();
    }

    @Test
    public void fetchStudentStoresTheStudentWithTheRegionOfHerPlace() {
        signIn();

        Document<StudentResponse> document = StudentRepository.create().fetchStudent().blockingGet();

        Student stored = StudentDao.getInstance().getStudent(document.asObjectDocument().get().getId()).blockingGet();
        assertEquals("alice@students.example", stored.getEmail());
        assertEquals("California", stored.getDefaultRegion().getName());
    }

    @Test
    public void wrongPasswordAnswersAnErrorDocumentAndNoSession() {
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
