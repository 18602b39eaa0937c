/*
 * Signs a seed student in, runs a provider search for one page of five near a fixed location
 * filtered to one profession, then checks that the pagination answer and the providers stored in
 * the local Room table agree. The base-URL system property is set once for the class, before any
 * request is made, so the login and the search both go to the server started on a free port (port
 * 0).
 */
package app.meta.student.domain.providerquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.meta.student.MetaApp;
import app.meta.student.domain.dao.ProviderDao;
import app.meta.student.domain.entity.Provider;
import app.meta.student.net.request.PaginationMeta;
import app.meta.student.net.request.PaginationRequest;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.LocationResponse;
import app.meta.student.repository.LoginRepository;
import app.meta.student.repository.ProviderRepository;

import com.google.android.gms.maps.model.LatLng;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** Provider search as the provider list runs it: one page from the server, stored in Room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MetaApp.class)
public class ProviderSearchTest {

    @BeforeClass
    public static void pointAtStandInServer() {
        System.setProperty("meta.api.base_url", StandInServer.start(0).baseUrl());
    }

    @Test
    public void searchStoresThePageOfProvidersAndAnswersItsPagination() {
        // The search needs a session, so the login is blocked on until it finishes, before the
        // request is built.
        LoginRepository.getInstance()
                .login("alice@students.example", "password123", RequestFactory.withStudentDetails()).blockingGet();
        // With a page size of 5 and page number 1, the answer should report current page 1 and the
        // table should hold min(5, count) rows: 5 when the server reports 12 providers, 3 when it
        // reports 3.
        PaginationRequest page = new PaginationRequest(5);
        page.setPageNumber(1);
        ProviderRequest request = new ProviderRequest.ProviderRequestBuilder(
                new LocationResponse(new LatLng(37.8716, -122.2727), "Berkeley", "ChIJstandin-berkeley"), page)
                .setProfessions("Mental Health")
                .build();

        PaginationMeta meta = ProviderRepository.newInstance().searchProviders(request, new RequestFactory()).blockingGet();

        // subscribeOn(Schedulers.io()) moves the query off the test thread, and blockingFirst
        // takes only the first list the stream emits, so later updates are not awaited.
        List<Provider> stored = ProviderDao.getInstance().getProviders().subscribeOn(Schedulers.io()).blockingFirst();
        assertEquals(1, meta.getCurrentPage());
        assertFalse(stored.isEmpty());
        assertEquals(Math.min(5, meta.getCount()), stored.size());
    }
}
