package app.meta.student.start;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.meta.student.ForegroundLifecycle;
import app.meta.student.MetaFirebaseService;
import app.meta.student.ui.activity.MainActivity;

import com.google.firebase.messaging.RemoteMessage;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.PusherStandIn;
import standin.StandInServer;

/**
 * The start command: starts the stand-in servers, runs the app in Robolectric (MetaApp and the
 * launcher activity, as the manifest declares them), then reads commands from standard input, one
 * a line, and prints the screen after each: show, tap ID, type ID TEXT, back, push JSON.
 * Not a test: scripts/start.sh runs it through JUnit only because Robolectric hosts apps that way.
 */
@RunWith(RobolectricTestRunner.class)
public class StartCommand {

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(Request.method(StartCommand.class, "run")).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StandInServer rest = StandInServer.start(Integer.getInteger("standin.port", 0));
        PusherStandIn pusher = PusherStandIn.start(0);
        rest.attachPusher(pusher);
        System.setProperty("meta.api.base_url", rest.baseUrl());
        System.setProperty("meta.pusher.key", "standin-key");
        System.setProperty("meta.pusher.host", pusher.host());
        System.setProperty("meta.pusher.port", String.valueOf(pusher.port()));

        // The process lifecycle that tells the app it went to the background and came back (its
        // library-manifest provider isn't merged here), with the app's lock observer on it.
        ForegroundLifecycle.start();
        // No Chrome in this host: its custom-tabs service can't be bound (the app then opens links plainly).
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        show(controller.get());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" ", 3);
            Activity activity = controller.get();
            switch (words[0]) {
                case "show":
                    break;
                case "tap":
                    find(activity, words[1]).performClick();
                    break;
                case "type":
                    ((TextView) find(activity, words[1])).setText(words.length > 2 ? words[2] : "");
                    break;
                case "back":
                    activity.onBackPressed();
                    break;
                case "push":
                    Map<String, String> data = new Moshi.Builder().build().<Map<String, String>>adapter(
                            Types.newParameterizedType(Map.class, String.class, String.class)).fromJson(line.substring(5));
                    MetaFirebaseService service = Robolectric.setupService(MetaFirebaseService.class);
                    service.onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());
                    break;
                case "background":
                    // The student leaves the app: its activity stops and the lifecycle's delay passes.
                    controller.pause().stop();
                    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    break;
                case "foreground":
                    controller.restart().start().resume();
                    break;
                default:
                    System.out.println("commands: show | tap ID | type ID TEXT | back | push JSON | background | foreground");
                    continue;
            }
            settle();
            show(controller.get());
        }
        pusher.stop();
        rest.stop();
    }

    /** Lets the app's background calls finish and their results reach the main thread. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    private static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + idName + " on screen");
        return view;
    }

    private static void show(Activity activity) {
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        Fragment top = fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
        System.out.println("== " + (top == null ? activity.getClass().getSimpleName() : top.getClass().getSimpleName())
                + " \"" + activity.getTitle() + "\"");
        print(top == null || top.getView() == null ? activity.getWindow().getDecorView() : top.getView(),
                activity.getResources());
    }

    private static void print(View view, Resources res) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(res.getResourceEntryName(view.getId()) + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), res);
        }
    }
}
