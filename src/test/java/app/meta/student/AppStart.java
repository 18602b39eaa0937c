/*
 * Test harness that boots the app under Robolectric against one StandInServer per JVM and drives
 * it from the outside. server() starts that server once and sets the system property holding the
 * app's base URL, so it has to run before the app's first request. launch does that, starts the
 * manifest's content providers and sets up MainActivity. settle is the common wait after every
 * step: it pumps the main looper until OkHttp has had no running or queued calls for several
 * rounds. view, tap and swipeLeft find views by resource id name and act on them as a user would.
 */
package app.meta.student;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.WorkManagerImpl;

import app.meta.student.api.ApiClient;
import app.meta.student.ui.activity.MainActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * Starts the app the way its launcher does, against one stand-in server for the test run, and lets
 * its background calls finish between steps.
 */
public final class AppStart {
    /**
     * Shared by every test class in the JVM and never stopped here.
     */
    private static StandInServer server;

    private AppStart() {
    }

    /** The stand-in server, started once; the app's base-URL setting points at it. */
    public static synchronized StandInServer server() {
        // Being synchronized alongside the null check means concurrent first calls start only one
        // server.
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("meta.api.base_url", server.baseUrl());
        }
        return server;
    }

    /** The launcher activity, created and resumed, with the first screen settled. */
    public static ActivityController<MainActivity> launch() {
        server();
        // Providers come before the activity, as in a real process, so the app finds them from its
        // first onCreate.
        startProviders();
        // setup() takes the activity through create, start, postCreate, resume and visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller;
    }

    /**
     * Creates the content providers that the app's manifest declares, as a device does when the
     * app's process starts (Robolectric doesn't). WorkManager keeps its instance in statics that
     * outlive a test's application: they are cleared first, as a new process has them.
     */
    public static void startProviders() {
        try {
            // Clears any delegate a test installed, then the cached default instance, so
            // WorkManager can be initialised again for this test's application.
            WorkManagerImpl.setDelegate(null);
            // The private field is found by name through reflection; if the library renames it,
            // NoSuchFieldException fails the test below.
            Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            Application app = RuntimeEnvironment.getApplication();
            for (ProviderInfo provider : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                // Each provider class needs an accessible no-argument constructor.
                ContentProvider created = (ContentProvider) Class.forName(provider.name)
                        .getDeclaredConstructor().newInstance();
                // attachInfo also calls the provider's onCreate, so the provider is initialised
                // here.
                created.attachInfo(app, provider);
                // Registered under its authority, so the shadow ContentResolver routes that
                // authority's queries to this instance.
                ShadowContentResolver.registerProviderInternal(provider.authority, created);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            // Any reflective or package lookup failure aborts the test at once.
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper while the app's background work (network, Room) completes: at least a
     * second, and on while calls to the server are under way (up to ten seconds more).
     */
    public static void settle() {
        // Twenty-five rounds of about 40 ms make up the one-second minimum, and the deadline
        // allows ten seconds on top of that.
        long deadline = System.currentTimeMillis() + 11_000;
        // The loop ends only when at least 25 rounds have passed and the last 5 readings in a row
        // found no call, or when the deadline is reached. For example, a call still counted in
        // round 30 makes round 31 the first quiet one, so the loop ends after round 35.
        for (int i = 0, quiet = 0; (i < 25 || quiet < 5) && System.currentTimeMillis() < deadline; i++) {
            // Read each round because the running and queued counts change as the app starts
            // follow-up calls.
            Dispatcher calls = ApiClient.getHttpClient().dispatcher();
            // Any call in flight resets the quiet streak to zero.
            quiet = calls.runningCallsCount() + calls.queuedCallsCount() == 0 ? quiet + 1 : 0;
            // Runs the main-thread tasks posted so far, such as callbacks of calls that finished.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                // Keeps the interrupt status and stops waiting early.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // One last pass for tasks posted during the final sleep.
        ShadowLooper.idleMainLooper();
    }

    /** The fragment on top of the activity's fragment manager. */
    public static Fragment topFragment(Activity activity) {
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        // The last entry of getFragments() is taken as the top; the result is null when no
        // fragment is added.
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    /** A view of the current screen by its id name. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Activity activity, String idName) {
        // An id name unknown to the app's resources gives id 0, which matches no view, so this
        // returns null.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        // Searches only the activity's own window, so views in dialogs are not found.
        return (T) activity.getWindow().getDecorView().findViewById(id);
    }

    /** Taps a view of the current screen by its id name and settles. */
    public static void tap(Activity activity, String idName) {
        View view = view(activity, idName);
        // performClick would run the click listener even on a disabled view; the check keeps a
        // test from passing on a tap a user couldn't make.
        if (!view.isEnabled()) throw new AssertionError(idName + " is disabled: a touch does nothing");
        view.performClick();
        settle();
    }

    /**
     * Swipes the list row that holds the view to the left across its list, as a finger does (ten
     * moves over 100 ms), and lets the row's swipe-away animation run.
     */
    public static void swipeLeft(View view) {
        View row = view;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView list = (RecyclerView) row.getParent();
        // Vertical middle of the row, in the list's coordinates because the row is its direct
        // child.
        float y = row.getTop() + row.getHeight() / 2f;
        // All events share this down time, which marks them as one gesture.
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            // Step 0 presses, step 10 lifts, and steps 1 to 9 move.
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    row.getLeft() + row.getWidth() * (0.9f - 0.08f * step), y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
            // Advancing the looper clock 10 ms per step spreads the gesture over 100 ms of event
            // time.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        // A further second of looper time lets the swipe-away animation finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
