/*
 * Checks the app's Room database as DatabaseHolder builds it, through the DAO singletons the app
 * uses. Writes run on the io scheduler through offMain. Reads either block on their Rx result off
 * the main thread or subscribe with a TestSubscriber to follow later writes. The tests cover a
 * thread looked up by provider and the empty case, a JSON:API threads page turned into chat-list
 * rows, providers of one profession in stored order, and clearAllTables.
 */
package app.meta.student.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.room.EmptyResultSetException;

import app.meta.student.domain.dao.ArticleDao;
import app.meta.student.domain.dao.BusinessHourDao;
import app.meta.student.domain.dao.ChatThreadDao;
import app.meta.student.domain.dao.ChatThreadListItemDao;
import app.meta.student.domain.dao.MessageDao;
import app.meta.student.domain.dao.PracticeDao;
import app.meta.student.domain.dao.ProviderDao;
import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.Article;
import app.meta.student.domain.entity.BusinessHour;
import app.meta.student.domain.entity.ChatMessage;
import app.meta.student.domain.entity.ChatThread;
import app.meta.student.domain.entity.ChatThreadListItem;
import app.meta.student.domain.entity.Practice;
import app.meta.student.domain.entity.ProfessionProviderOrder;
import app.meta.student.domain.entity.Provider;
import app.meta.student.net.response.ChatThreadResponse;
import app.meta.student.net.response.MessageResponse;
import app.meta.student.net.response.PatientRelationshipResponse;
import app.meta.student.net.response.ProviderResponse;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.TestSubscriber;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import moe.banana.jsonapi2.ArrayDocument;
import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ResourceAdapterFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Room database as DatabaseHolder builds it, used through the DAOs as the app calls them. */
@RunWith(RobolectricTestRunner.class)
public class MetaDatabaseTest {

    /** A page of GET threads with the includes MessageService asks for. */
    private static final String THREADS_PAGE = "{\"data\":["
            + "{\"type\":\"threads\",\"id\":\"t1\",\"attributes\":{\"unread_messages\":2},\"relationships\":{"
            + "\"provider\":{\"data\":{\"type\":\"providers\",\"id\":\"p1\"}},"
            + "\"latest_message\":{\"data\":{\"type\":\"messages\",\"id\":\"m1\"}},"
            + "\"patient_relationship\":{\"data\":{\"type\":\"patient_relationships\",\"id\":\"r1\"}}}},"
            + "{\"type\":\"threads\",\"id\":\"t2\",\"attributes\":{\"unread_messages\":0}}],"
            + "\"included\":["
            + "{\"type\":\"providers\",\"id\":\"p1\",\"attributes\":{\"first_name\":\"Ada\",\"last_name\":\"Ng\"}},"
            + "{\"type\":\"messages\",\"id\":\"m1\",\"attributes\":{\"body\":\"hello\"}},"
            + "{\"type\":\"patient_relationships\",\"id\":\"r1\",\"attributes\":{\"status\":\"accepted\"},"
            + "\"relationships\":{\"provider\":{\"data\":{\"type\":\"providers\",\"id\":\"p1\"}}}}]}";

    @Before
    public void setUp() {
        // Runs before every test so the DAO singletons below have a database built on the
        // Robolectric application.
        DatabaseHolder.getInstance().initialize(RuntimeEnvironment.getApplication());
    }

    /** Room refuses the main thread, which is the test thread under Robolectric. */
    private static void offMain(Action action) {
        // blockingAwait rethrows a failure of the action on the test thread, so a failing write
        // fails the test.
        Completable.fromAction(action).subscribeOn(Schedulers.io()).blockingAwait();
    }

    /**
     * Sets only the id and provider id; the other fields keep their defaults.
     */
    private static ChatThread thread(String id, String providerId) {
        ChatThread thread = new ChatThread();
        thread.setId(id);
        thread.setProviderId(providerId);
        return thread;
    }

    private static Provider provider(String id, String profession) {
        Provider provider = new Provider();
        provider.setId(id);
        provider.setProfession(profession);
        // "silver" matches one of the tiers that getProvidersByProfession is given below, so every
        // provider here passes that filter.
        provider.setSubscriptionType("silver");
        return provider;
    }

    @Test
    public void chatThreadIsReadBackForItsProvider() {
        ChatThread stored = thread("t1", "p1");
        stored.setUnreadMessages(3);
        stored.setArchivedAt(new Date(1600000000000L));
        // The write runs off the main thread, but the read below also needs io, since Room rejects
        // main-thread queries.
        offMain(() -> ChatThreadDao.getInstance().insert(stored));

        ChatThread read = ChatThreadDao.getInstance().getChatThreadForProvider("p1")
                .subscribeOn(Schedulers.io()).blockingGet();

        assertEquals("t1", read.getId());
        assertEquals(3, read.getUnreadMessages());
        // Equal Dates mean the archive time comes back from storage to the exact millisecond.
        assertEquals(new Date(1600000000000L), read.getArchivedAt());
    }

    /** MessageService asks the server only when the local lookup fails this way. */
    @Test
    public void providerWithoutThreadFailsWithEmptyResultSet() {
        // The Single ends with EmptyResultSetException when no row matches, so a missing thread is
        // an error, not an empty result.
        ChatThreadDao.getInstance().getChatThreadForProvider("nobody")
                .subscribeOn(Schedulers.io()).test().awaitDone(5, TimeUnit.SECONDS)
                .assertError(EmptyResultSetException.class);
    }

    /** A server page saved as MessageService saves it feeds the chat list, which follows writes. */
    @Test
    public void savedThreadsPageFeedsTheChatListJoin() throws Exception {
        // Parsing a Document needs every type the page holds, included resources too, registered
        // with ResourceAdapterFactory, plus a Date adapter for timestamps.
        Moshi moshi = new Moshi.Builder().add(Date.class, new Rfc3339DateJsonAdapter())
                .add(ResourceAdapterFactory.builder().add(ChatThreadResponse.class)
                        .add(ProviderResponse.class).add(MessageResponse.class)
                        .add(PatientRelationshipResponse.class).build())
                .build();
        ArrayDocument<ChatThreadResponse> page =
                moshi.adapter(Document.class).fromJson(THREADS_PAGE).asArrayDocument();
        // saveChatThreads stores the threads together with the provider, message and relationship
        // resources from "included".
        offMain(() -> ChatThreadDao.getInstance().saveChatThreads(page));

        TestSubscriber<List<ChatThreadListItem>> list =
                ChatThreadListItemDao.getInstance().getAllChatThreadListItems().test();
        // Waits for the first list the Flowable emits.
        list.awaitCount(1);
        // t2 has no provider, so the join leaves it out.
        assertEquals(1, list.values().get(0).size());
        // The list row holds data from the thread, provider, relationship and latest message, read
        // through the thread's links.
        ChatThreadListItem item = list.values().get(0).get(0);
        assertEquals("t1", item.getThreadId());
        assertEquals("Ng", item.getLastName());
        assertEquals("accepted", item.getRelationshipStatus());
        assertEquals("hello", item.getMessageBody());
        assertEquals(2, item.getUnreadMessages());

        ChatMessage reply = new ChatMessage();
        reply.setId("m2");
        reply.setBody("again");
        ChatThread moved = thread("t1", "p1");
        // The thread now points at m2, so the list's message body must follow it.
        moved.setLastMessageId("m2");
        // One transaction, so the list sees the message and its thread together.
        offMain(() -> DatabaseHolder.getInstance().getDatabase().runInTransaction(() -> {
            // With the insert and the thread update in one transaction, the Flowable sees both at
            // once and does not emit a row that points at a missing message.
            MessageDao.getInstance().insert(reply);
            ChatThreadDao.getInstance().insert(moved);
        }));
        // Waits for the emission caused by the transaction, then reads the newest list.
        list.awaitCount(2);
        assertEquals("again", list.values().get(list.values().size() - 1).get(0).getMessageBody());
        // Disposing ends the subscription so it does not outlive the test.
        list.dispose();
    }

    /** The provider list of one profession, saved as ProviderRepository saves a search page. */
    @Test
    public void providerListKeepsOneProfessionInItsStoredOrder() {
        // One empty raw list fills every related-data parameter this test does not use.
        List none = Collections.emptyList();
        // Orders are a=2, b=1, c=0. Sorted by ascending order within "therapist", b comes before
        // a. c has the lowest order but is a different profession, so it is left out.
        offMain(() -> ProviderDao.getInstance().saveProviderData(
                Arrays.asList(provider("a", "therapist"), provider("b", "therapist"), provider("c", "lawyer")),
                none, none, none, none, none, none, none,
                Arrays.asList(new ProfessionProviderOrder("a", "therapist", 2),
                        new ProfessionProviderOrder("b", "therapist", 1),
                        new ProfessionProviderOrder("c", "lawyer", 0)),
                none, none, none, none, none, none));

        List<Provider> therapists = ProviderDao.getInstance()
                .getProvidersByProfession("therapist", "silver", "gold").blockingFirst();

        assertEquals(2, therapists.size());
        assertEquals("b", therapists.get(0).getId());
        assertEquals("a", therapists.get(1).getId());
    }

    /** Logout empties every table (MetaApp.initializeAsync), foreign-key pairs included. */
    @Test
    public void clearAllTablesEmptiesTheCache() {
        Practice practice = new Practice();
        practice.setId("pr1");
        BusinessHour hour = new BusinessHour();
        hour.setId("h1");
        hour.setPracticeId("pr1");
        Article article = new Article();
        article.setId("a1");
        offMain(() -> {
            // The practice is written before its business hour, which refers to it through
            // practiceId "pr1".
            PracticeDao.getInstance().insert(practice);
            BusinessHourDao.getInstance().insert(hour);
            ArticleDao.getInstance().insert(Collections.singletonList(article));
            ChatThreadDao.getInstance().insert(thread("t1", "p1"));
        });
        // Checks that the hour was stored, so the later emptiness comes from the clear and not
        // from a failed insert.
        assertEquals(1, BusinessHourDao.getInstance().getBusinessHoursForPractice("pr1")
                .subscribeOn(Schedulers.io()).blockingGet().size());

        // clearAllTables also touches the database, so it runs off the main thread like the
        // inserts.
        offMain(() -> DatabaseHolder.getInstance().getDatabase().clearAllTables());

        assertTrue(BusinessHourDao.getInstance().getBusinessHoursForPractice("pr1")
                .subscribeOn(Schedulers.io()).blockingGet().isEmpty());
        assertTrue(ArticleDao.getInstance().getArticles(Collections.singletonList("a1"))
                .subscribeOn(Schedulers.io()).blockingGet().isEmpty());
        // The thread table is emptied as well, so no stored chat survives the clear.
        assertTrue(ChatThreadDao.getInstance().getChatThreads().blockingFirst().isEmpty());
    }
}
