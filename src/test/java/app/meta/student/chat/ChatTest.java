package app.meta.student.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.AppStart;
import app.meta.student.core.Navigator;
import app.meta.student.domain.dao.MessageDao;
import app.meta.student.domain.db.PusherManager;
import app.meta.student.domain.entity.ChatMessage;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.repository.LoginRepository;
import app.meta.student.ui.fragment.chat.ChatDetailFragment;
import app.meta.student.ui.fragment.chat.ChatThreadListFragment;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PusherStandIn;

/** Chat: the thread list, a conversation with a provider, and messages and typing arriving live. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private static PusherStandIn pusher;

    /**
     * Points the realtime client at the Pusher stand-in linked to the app's stand-in server. Another
     * test class may have moved the base-URL setting to a server of its own (the API client keeps the
     * first, channel authorisation reads it anew) or built the client before these settings.
     */
    private static void pointRealtimeAtStandIn() {
        if (pusher == null) {
            pusher = PusherStandIn.start(0);
            AppStart.server().attachPusher(pusher);
            System.setProperty("meta.pusher.key", "standin-key");
            System.setProperty("meta.pusher.host", pusher.host());
            System.setProperty("meta.pusher.port", String.valueOf(pusher.port()));
        }
        System.setProperty("meta.api.base_url", AppStart.server().baseUrl());
        PusherManager.getInstance().reset();
    }

    /** Signed in as alice after the app's start, with the realtime client pointed at the stand-in. */
    private FragmentActivity startSignedIn() {
        pointRealtimeAtStandIn();
        FragmentActivity activity = AppStart.launch().get();
        LoginRepository.getInstance().login("alice@students.example", "password123",
                RequestFactory.withStudentDetails()).blockingGet();
        return activity;
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) AppStart.settle();
    }

    private static List<ChatMessage> messagesOf(String threadId) {
        return MessageDao.getInstance().getMessagesForThread(threadId).subscribeOn(Schedulers.io()).blockingFirst();
    }

    @Test
    public void threadListShowsTheThreadAndOpensTheConversation() {
        FragmentActivity activity = startSignedIn();
        Navigator.getInstance().replaceFragment(ChatThreadListFragment.newInstance(), false);
        AppStart.settle();
        RecyclerView list = AppStart.view(activity, "chat_thread_list_recycler_view");
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppStart.settle();
        assertTrue(AppStart.topFragment(activity) instanceof ChatDetailFragment);
        assertEquals("Dr. Maya Chen PsyD", ((TextView) AppStart.view(activity, "chat_provider_name_text")).getText().toString());
    }

    @Test
    public void sentMessageReachesServerAndTypingAndReplyArriveLive() {
        FragmentActivity activity = startSignedIn();
        Navigator.getInstance().replaceFragment(ChatThreadListFragment.newInstance(), false);
        AppStart.settle();
        RecyclerView list = AppStart.view(activity, "chat_thread_list_recycler_view");
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppStart.settle();
        RecyclerView messages = AppStart.view(activity, "chat_messages_recycler_view");

        ((TextView) AppStart.view(activity, "chat_message_input")).setText("See you Thursday");
        AppStart.tap(activity, "chat_send_button");
        waitFor(() -> messagesOf("1").stream().anyMatch(m -> "See you Thursday".equals(m.getBody()) && "Sent".equals(m.getMessageStatus())));
        assertTrue(messagesOf("1").stream().anyMatch(m -> "See you Thursday".equals(m.getBody()) && "Sent".equals(m.getMessageStatus())));
        assertTrue(pusher.clientEvents().contains("presence-threads-1 client-user.typed {\"id\":\"1\",\"meta\":{\"typing\":true},\"type\":\"users\"}"));

        int shown = messages.getAdapter().getItemCount();
        pusher.trigger("presence-threads-1", "client-user.typed", "{\"type\":\"users\",\"id\":\"1\",\"meta\":{\"typing\":true}}");
        waitFor(() -> messages.getAdapter().getItemCount() > shown);
        assertEquals(shown + 1, messages.getAdapter().getItemCount());

        AppStart.server().providerReply("1", "Great, see you then");
        waitFor(() -> messagesOf("1").stream().anyMatch(m -> "Great, see you then".equals(m.getBody())));
        assertTrue(messagesOf("1").stream().anyMatch(m -> "Great, see you then".equals(m.getBody()) && "1".equals(m.getProviderId())));
    }
}
