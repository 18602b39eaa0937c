/*
 * Drives MetaFirebaseService directly with data payloads and reads what it did through local
 * broadcasts, started activities and the stored token. It also checks topic subscriptions across
 * launch, sign-in and the app's re-initialisation. The last two tests follow nudge reminders:
 * applying provider filters enqueues WorkManager work tagged nudge_reminder, and a nudge with a
 * zero interval runs and posts its notification while the app is away. Each test sets up the
 * server in @Before, before anything else runs.
 */
package app.meta.student.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.meta.student.AppStart;
import app.meta.student.ForegroundLifecycle;
import app.meta.student.MetaApp;
import app.meta.student.MetaFirebaseService;
import app.meta.student.R;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.entity.Nudge;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.repository.CallSessionStore;
import app.meta.student.repository.LoginRepository;
import app.meta.student.ui.activity.MetaCallActivity;
import app.meta.student.ui.fragment.HomeTabsTest;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Push messages, push topics and the scheduled nudge reminders. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void pointAtStandInServer() {
        AppStart.server(); // before the first call builds the API client
    }

    /**
     * Each call builds a fresh service through Robolectric and hands it a RemoteMessage whose only
     * data key, payload, holds the JSON text. settle is called after every message, before the
     * next one is sent or anything is asserted.
     */
    private static void push(String payload) {
        Robolectric.setupService(MetaFirebaseService.class).onMessageReceived(
                new RemoteMessage.Builder("app").addData("payload", payload).build());
        AppStart.settle();
    }

    @Test
    public void eachPushEventDoesWhatItSays() {
        AppStart.launch();
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> broadcasts = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        };
        // Only the two actions expected back are registered. The message push should broadcast
        // message.created with its thread id, and the nudge push should broadcast nudge_presented.
        IntentFilter filter = new IntentFilter("message.created");
        filter.addAction("nudge_presented");
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);

        // Four pushes are sent, and the asserts below expect exactly two broadcasts, in order. The
        // session push shows up only as a started MetaCallActivity carrying SESSION_ID s9, and the
        // empty payload adds nothing.
        push("{\"data\":{\"type\":\"messages\",\"id\":\"m1\"},"
                + "\"meta\":{\"event_name\":\"message.created\",\"thread_id\":\"t7\"}}");
        push("{\"data\":{\"type\":\"galtavik_sessions\",\"id\":\"s9\"},"
                + "\"meta\":{\"event_name\":\"galtavik_session.created\"}}");
        push("{\"data\":{\"type\":\"nudges\",\"id\":\"n1\"},\"meta\":{\"event_name\":\"nudge_reminder\"}}");
        // An empty payload goes last; had it broadcast anything, the count checked below would be
        // 3 instead of 2.
        push("");

        assertEquals(2, broadcasts.size());
        assertEquals("t7", broadcasts.get(0).getStringExtra("THREAD_ID"));
        assertEquals("nudge_presented", broadcasts.get(1).getAction());
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(MetaCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("s9", call.getStringExtra("SESSION_ID"));

        // The token is checked on a fresh service instance, and it is read back from
        // AppPreferences, where onNewToken must have put it.
        Robolectric.setupService(MetaFirebaseService.class).onNewToken("token-2");
        assertEquals("token-2", AppPreferences.getInstance().getFirebaseToken());
    }

    @Test
    public void nudgePushOnHomeShowsTheHotlines() {
        Activity activity = HomeTabsTest.signedInStart();
        // This nudge push arrives while home is showing, and it must open a dialog that holds the
        // hotline list; the latest dialog is the one checked.
        push("{\"data\":{\"type\":\"nudges\",\"id\":\"n1\"},\"meta\":{\"event_name\":\"nudge_reminder\"}}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.list_hotline));
    }

    @Test
    public void topicsFollowStartSignInAndLogout() {
        AppStart.launch();
        // Right after launch, only the app-wide topic app.meta.student is required.
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("app.meta.student"));

        LoginRepository.getInstance().login("alice@students.example", "password123",
                RequestFactory.withStudentDetails()).blockingGet();
        // The user topic is users- followed by the UUID stored at sign-in, so it can only be built
        // after the login has finished.
        String userTopic = "users-" + AppPreferences.getInstance().getUserUuid();
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains(userTopic));

        // Re-initialising the app is the logout step here. Afterwards the user topic must be gone
        // while the app-wide topic stays.
        MetaApp.getInstance().initializeAsync().subscribe();
        AppStart.settle();
        Set<String> topics = FirebaseMessaging.getInstance().getSubscribedTopics();
        assertFalse(topics.contains(userTopic));
        assertTrue(topics.contains("app.meta.student"));
    }

    @Test
    public void applyingProviderFiltersSchedulesTheServersNudges() throws Exception {
        Activity activity = HomeTabsTest.signedInStart();
        // Opens the providers tab, adds a filter and applies it. The apply is expected to enqueue
        // two reminders tagged nudge_reminder, and only the first one's state is checked.
        AppStart.tap(activity, "nav_providers");
        AppStart.tap(activity, "add_filter_text");
        AppStart.tap(activity, "filter_apply_button");

        List<WorkInfo> reminders = WorkManager.getInstance(activity).getWorkInfosByTag("nudge_reminder").get();
        assertEquals(2, reminders.size());
        assertEquals(WorkInfo.State.ENQUEUED, reminders.get(0).getState());
        assertTrue(AppPreferences.getInstance().isNudgeScheduled());
    }

    @Test
    public void scheduledNudgeFiresItsNotificationWhileAway() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.launch(); // WorkManager starts with the app, from its manifest's provider
        ForegroundLifecycle.reset(); // the app is away
        // The host runs the app in its own (main) process, where WorkManager runs work at once.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        // A nudge with interval 0 in Calendar.MINUTE units. The loop below only settles and never
        // moves a clock forward, so the work has to be runnable straight away.
        Nudge nudge = new Nudge();
        nudge.setId("41");
        nudge.setNudgeTimeUnit(Calendar.MINUTE);
        nudge.setInterval(0);

        CallSessionStore.getInstance().scheduleNudges(Collections.singletonList(nudge));
        // Polls the first nudge_reminder work up to 40 times, settling between looks, and stops as
        // soon as its state is finished. If 40 rounds pass first, the asserts still run and report
        // what was shown.
        for (int i = 0; i < 40 && !WorkManager.getInstance(app).getWorkInfosByTag("nudge_reminder")
                .get().get(0).getState().isFinished(); i++) {
            AppStart.settle();
        }

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(
                Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification, titled Time to connect, must have been posted, and the
        // scheduled flag stays true after the work has run.
        assertEquals(1, shown.size());
        assertEquals("Time to connect", shadowOf(shown.get(0)).getContentTitle().toString());
        assertTrue(AppPreferences.getInstance().isNudgeScheduled());
    }
}
