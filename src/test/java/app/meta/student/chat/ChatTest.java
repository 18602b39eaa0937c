package app.meta.student.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.AppStart;
import app.meta.student.core.Navigator;
import app.meta.student.domain.dao.MessageDao;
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

    /** Signed in as alice after the app's start, with the realtime client pointed at the stand-in. */
    private FragmentActivity startSignedIn() {
        if (pusher == null) {
            pusher = PusherStandIn.start(0);
            AppStart.server().attachPusher(pusher);
            System.setProperty("meta.pusher.key", "standin-key");
            System.setProperty("meta.pusher.host", pusher.host());
            System.setProperty("meta.pusher.port", String.valueOf(pusher.port()));
        }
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
}
