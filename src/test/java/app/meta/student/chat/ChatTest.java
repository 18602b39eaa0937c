/*
 * Drives the chat screens under Robolectric against the app's test server, reached through
 * AppStart, and a realtime Pusher server that the class starts once. Every test first calls
 * pointRealtimeAtStandIn so the PusherManager client reconnects with the current settings. It then
 * signs in through HomeTabsTest.signedInStart, loads the chats tab with startOnChats and, where
 * needed, opens the first thread with open. Assertions read the Room cache through MessageDao off
 * the main thread, the adapters' item counts and the server's records. Tests that edit shared
 * server records put the edited field back, so later tests start from the seed values.
 */
package app.meta.student.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.AppStart;
import app.meta.student.MetaFirebaseService;
import app.meta.student.R;
import app.meta.student.domain.dao.MessageDao;
import app.meta.student.domain.db.PusherManager;
import app.meta.student.domain.entity.ChatMessage;
import app.meta.student.ui.fragment.chat.ChatDetailFragment;
import app.meta.student.ui.fragment.HomeTabsTest;

import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PusherStandIn;

/** Chat: the thread list, a conversation with a provider, and messages and typing arriving live. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Static, so every test of the class shares one server and its port; it stays null until the
     * first test calls pointRealtimeAtStandIn.
     */
    private static PusherStandIn pusher;

    /**
     * Points the realtime client at the Pusher stand-in linked to the app's stand-in server; an
     * earlier test of this class may have built the client before these settings.
     */
    private static void pointRealtimeAtStandIn() {
        // Only the first call starts the server and sets the properties. The host and port are
        // read back from the started server rather than fixed here.
        if (pusher == null) {
            pusher = PusherStandIn.start(0);
            // The server is attached to the app's test server before any client is pointed at it.
            AppStart.server().attachPusher(pusher);
            System.setProperty("meta.pusher.key", "standin-key");
            System.setProperty("meta.pusher.host", pusher.host());
            System.setProperty("meta.pusher.port", String.valueOf(pusher.port()));
        }
        // Runs on every call, and after the properties exist, so each test gets a client built
        // from the current settings.
        PusherManager.getInstance().reset();
    }

    /** A signed-in start on Home, then the chats tab with the thread list loaded. */
    private static RecyclerView startOnChats(Activity activity) {
        AppStart.tap(activity, "nav_chats");
        // The tap is not waited on; the wait below covers the list being filled.
        RecyclerView list = AppStart.view(activity, "chat_thread_list_recycler_view");
        // The wait only bounds the time spent; if no thread arrives, the caller's assertions fail
        // instead of the test hanging.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Clicks adapter position 0, which needs that row laid out, as startOnChats's wait provides.
     * With the single seeded thread this opens thread "1".
     */
    private static void open(RecyclerView list) {
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppStart.settle();
    }

    /**
     * Checks the condition before each settle, at most 40 times. It returns quietly when the
     * condition is still false, so every use is followed by its own assertion.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) AppStart.settle();
    }

    private static List<ChatMessage> messagesOf(String threadId) {
        // Room rejects queries on the main thread, which is the test thread here, so the query
        // runs on io and blockingFirst waits for its first list.
        return MessageDao.getInstance().getMessagesForThread(threadId).subscribeOn(Schedulers.io()).blockingFirst();
    }

    @Test
    public void threadListShowsTheThreadAndOpensTheConversation() {
        pointRealtimeAtStandIn();
        Activity activity = HomeTabsTest.signedInStart();
        RecyclerView list = startOnChats(activity);
        // The seed has exactly one thread, so the count is exact rather than a lower bound.
        assertEquals(1, list.getAdapter().getItemCount());

        open(list);
        assertTrue(AppStart.topFragment(activity) instanceof ChatDetailFragment);
        assertEquals("Dr. Maya Chen PsyD", ((TextView) AppStart.view(activity, "chat_provider_name_text")).getText().toString());
    }

    @Test
    public void sentMessageReachesServerAndTypingAndReplyArriveLive() {
        pointRealtimeAtStandIn();
        Activity activity = HomeTabsTest.signedInStart();
        open(startOnChats(activity));
        RecyclerView messages = AppStart.view(activity, "chat_messages_recycler_view");

        ((TextView) AppStart.view(activity, "chat_message_input")).setText("See you Thursday");
        AppStart.tap(activity, "chat_send_button");
        // "Sent" is stored only after the server accepted the message, so this waits past the
        // network round trip, not just the local insert.
        waitFor(() -> messagesOf("1").stream().anyMatch(m -> "See you Thursday".equals(m.getBody()) && "Sent".equals(m.getMessageStatus())));
        assertTrue(messagesOf("1").stream().anyMatch(m -> "See you Thursday".equals(m.getBody()) && "Sent".equals(m.getMessageStatus())));
        // The expected line joins the channel, event name and JSON with spaces, and its JSON keys
        // are in the order the app writes them.
        assertTrue(pusher.clientEvents().contains("presence-threads-1 client-user.typed {\"id\":\"1\",\"meta\":{\"typing\":true},\"type\":\"users\"}"));

        // The count is taken before the typing event, so the single added row can be checked.
        int shown = messages.getAdapter().getItemCount();
        // The server-side event uses a different key order from the one the app sent, so the app's
        // parsing cannot depend on key order.
        pusher.trigger("presence-threads-1", "client-user.typed", "{\"type\":\"users\",\"id\":\"1\",\"meta\":{\"typing\":true}}");
        waitFor(() -> messages.getAdapter().getItemCount() > shown);
        assertEquals(shown + 1, messages.getAdapter().getItemCount());
        // The typing row comes first, so the send's loader is still the last row (view type 643).
        assertEquals(643, messages.getAdapter().getItemViewType(shown));

        // "1" is the thread id. The reply is made on the server and must reach the local cache
        // without any action in the app.
        AppStart.server().providerReply("1", "Great, see you then");
        waitFor(() -> messagesOf("1").stream().anyMatch(m -> "Great, see you then".equals(m.getBody())));
        // Provider id "1" on the stored row separates the provider's reply from the student's own
        // messages.
        assertTrue(messagesOf("1").stream().anyMatch(m -> "Great, see you then".equals(m.getBody()) && "1".equals(m.getProviderId())));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void threadSwipedAwayIsDeletedAndStaysGone() {
        pointRealtimeAtStandIn();
        Activity activity = HomeTabsTest.signedInStart();
        RecyclerView list = startOnChats(activity);
        // The swipe archives the thread on the server. The test's last statement clears
        // archived_at again so later tests still see the thread.
        AppStart.swipeLeft(list.getChildAt(0));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());

        // A new start fetches the list again: the server archived the thread.
        Activity again = AppStart.launch().get();
        AppStart.tap(again, "nav_chats");
        assertEquals(0, ((RecyclerView) AppStart.view(again, "chat_thread_list_recycler_view")).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, AppStart.view(again, "chat_thread_list_empty_text").getVisibility());
        ((java.util.Map<String, Object>) AppStart.server().records("threads").get(0).get("attributes")).put("archived_at", null);
    }

    @Test
    public void conversationReopenedAfterTheThreadListRefreshedKeepsEachSender() {
        pointRealtimeAtStandIn();
        Activity activity = HomeTabsTest.signedInStart();
        open(startOnChats(activity));
        // The thread list of a new start refreshes its page after the conversation saved its messages.
        Activity again = AppStart.launch().get();
        open(startOnChats(again));
        assertTrue(AppStart.topFragment(again) instanceof ChatDetailFragment);
        // The seeded message must still carry student id "1" after the later list refresh rewrote
        // the stored page. A sender lost in that rewrite fails this equality.
        assertEquals("1", messagesOf("1").stream().filter(m -> "Thursday works, thank you!".equals(m.getBody()))
                .findFirst().get().getStudentId());
    }

    /** Whether a chat badge on the chats tab of the bottom navigation is shown. */
    private static boolean chatBadgeShown(Activity activity) {
        // Looks in each child of the chats tab for the badge image. isShown is true only if the
        // badge and all its ancestors are visible, so a hidden tab or badge counts as not shown.
        ViewGroup tab = AppStart.view(activity, "nav_chats");
        for (int i = 0; i < tab.getChildCount(); i++) {
            View badge = tab.getChildAt(i).findViewById(R.id.tab_chat_notification_image);
            if (badge != null && badge.isShown()) return true;
        }
        return false;
    }

    @Test
    public void unreadReplyShowsTheChatsBadgeUntilTheConversationIsRead() {
        pointRealtimeAtStandIn();
        Activity activity = HomeTabsTest.signedInStart();
        // providerReply returns the new message's id, which the push payload below names.
        String id = AppStart.server().providerReply("1", "Does Friday work instead?");
        // Delivers a JSON:API-shaped payload under the "payload" key straight to the service's
        // onMessageReceived, naming the event, the message and thread "1".
        Robolectric.setupService(MetaFirebaseService.class).onMessageReceived(new RemoteMessage.Builder("app")
                .addData("payload", "{\"data\":{\"type\":\"messages\",\"id\":\"" + id + "\"},"
                        + "\"meta\":{\"event_name\":\"message.created\",\"thread_id\":\"1\"}}").build());
        AppStart.settle();
        assertTrue(chatBadgeShown(activity));

        // The conversation is opened first. A new start with its list loaded must then show no
        // badge.
        open(startOnChats(activity));
        Activity again = AppStart.launch().get();
        startOnChats(again);
        assertFalse(chatBadgeShown(again));
    }

    @Test
    public void failedMessagesAreClearedWhenTheConversationOpens() {
        pointRealtimeAtStandIn();
        Activity activity = HomeTabsTest.signedInStart();
        RecyclerView list = startOnChats(activity);
        ChatMessage failed = new ChatMessage();
        failed.setId("failed-1");
        failed.setThreadId("1");
        failed.setBody("Never sent");
        failed.setMessageStatus("Failed");
        // Inserted straight into Room with status "Failed" before the conversation opens, as a
        // send that never reached the server would leave it.
        Completable.fromAction(() -> MessageDao.getInstance().insert(failed)).subscribeOn(Schedulers.io()).blockingAwait();

        open(list);
        // Waits for the conversation's load to reach the cache, then reads the stored rows once
        // for both checks.
        waitFor(() -> messagesOf("1").size() >= 3);
        List<ChatMessage> stored = messagesOf("1");
        assertTrue(stored.stream().noneMatch(m -> "Failed".equals(m.getMessageStatus())));
        // The seeded message must survive, so clearing failed rows does not remove the loaded
        // ones.
        assertTrue(stored.stream().anyMatch(m -> "Thursday works, thank you!".equals(m.getBody())));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void failedMessageIsSentAgainWhenTapped() {
        pointRealtimeAtStandIn();
        Activity activity = HomeTabsTest.signedInStart();
        open(startOnChats(activity));
        // The server refuses the first send (the thread is briefly not the student's).
        java.util.Map<String, Object> student = (java.util.Map<String, Object>) ((java.util.Map<String, Object>) AppStart.server()
                .records("threads").get(0).get("relationships")).get("student");
        // The real owner is kept so it can be put back right after the failure is stored, before
        // the retry, which must then succeed.
        Object owner = student.get("data");
        // The thread now names student "2", so the server refuses the send.
        student.put("data", java.util.Map.of("type", "students", "id", "2"));
        ((TextView) AppStart.view(activity, "chat_message_input")).setText("Are you free Monday?");
        AppStart.tap(activity, "chat_send_button");
        waitFor(() -> messagesOf("1").stream().anyMatch(m -> "Failed".equals(m.getMessageStatus())));
        student.put("data", owner);
        assertTrue(messagesOf("1").stream().anyMatch(m -> "Failed".equals(m.getMessageStatus())));

        RecyclerView messages = AppStart.view(activity, "chat_messages_recycler_view");
        // Clicks every visible row whose text is the failed message. Tapping that row is what
        // sends it again.
        for (int i = 0; i < messages.getChildCount(); i++) {
            TextView text = messages.getChildAt(i).findViewById(R.id.chat_detail_message_text);
            if (text != null && "Are you free Monday?".contentEquals(text.getText())) messages.getChildAt(i).performClick();
        }
        waitFor(() -> messagesOf("1").stream().anyMatch(m -> "Are you free Monday?".equals(m.getBody()) && "Sent".equals(m.getMessageStatus())));
        assertTrue(messagesOf("1").stream().anyMatch(m -> "Are you free Monday?".equals(m.getBody()) && "Sent".equals(m.getMessageStatus())));
        // The server's own records must hold the body, so the resend really reached the server.
        assertTrue(AppStart.server().records("messages").stream()
                .anyMatch(m -> "Are you free Monday?".equals(((java.util.Map<String, Object>) m.get("attributes")).get("body"))));
    }

    @Test
    public void callFromTheConversationAsksThenStartsTheCall() {
        pointRealtimeAtStandIn();
        Activity activity = HomeTabsTest.signedInStart();
        open(startOnChats(activity));
        // Triggers the toolbar's call item as if it were picked from the options menu.
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(R.id.chat_menu_call);
        AppStart.settle();
        // The confirmation dialog is the latest dialog shown.
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.call_provider_popup_body),
                ((TextView) popup.findViewById(android.R.id.message)).getText().toString());
        ((androidx.appcompat.app.AlertDialog) popup).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity leaves the intent queued; getNextStartedActivity below takes it
        // to read its target class.
        waitFor(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("app.meta.student.ui.activity.MetaCallActivity",
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void favouriteAndRelationshipBannerInTheConversation() {
        pointRealtimeAtStandIn();
        // Dr. Chen's relationship with Alice awaits her consent.
        java.util.Map<String, Object> relationship = (java.util.Map<String, Object>) AppStart.server()
                .records("patient_relationships").get(0).get("attributes");
        // Set before sign-in so the conversation loads the relationship as pending. The last
        // statement sets "active" back for later tests.
        relationship.put("status", "pending");
        Activity activity = HomeTabsTest.signedInStart();
        open(startOnChats(activity));
        // Alice's seed favourite is Dr. Chen: the star in the toolbar takes it away.
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(R.id.chat_menu_favorite);
        // The seeded favourite is this provider, so the star's click removes it, and the
        // favourites store becomes empty on the server.
        waitFor(() -> AppStart.server().records("favorites").isEmpty());
        assertTrue(AppStart.server().records("favorites").isEmpty());

        // The banner shows because of the pending status set above; tapping it must open
        // ConsentDocumentsFragment.
        assertEquals(View.VISIBLE, AppStart.view(activity, "chat_relationship_banner").getVisibility());
        AppStart.tap(activity, "chat_relationship_banner");
        assertTrue(AppStart.topFragment(activity) instanceof app.meta.student.ui.fragment.provider.ConsentDocumentsFragment);
        relationship.put("status", "active");
    }
}
