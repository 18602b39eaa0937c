/*
 * start resets ProcessLifecycleOwner, lets its initializer hook the owner to the current
 * application, then attaches the app's lock observer. A test therefore calls it after its
 * application exists and before launching activities. reset writes private fields by reflection,
 * which ties it to the field names of the lifecycle library in use; a renamed field fails the test
 * with an AssertionError. backgroundAndBack stops and restarts an ActivityController and waits out
 * the owner's delay in between, so observers see ON_STOP followed by ON_START.
 */
package app.meta.student;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.garmenix.reusablecomponents.pinlock.PinLockLifecycleObserver;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The process lifecycle as the host drives it. ProcessLifecycleOwner is a static that outlives
 * Robolectric's per-test application (with the observers and activity counts of earlier tests) and
 * its initializer is a library-manifest provider that isn't merged here; so a test starts it fresh,
 * started by its provider, with the app's lock observer attached as MetaApp attaches it.
 */
public final class ForegroundLifecycle {
    private ForegroundLifecycle() {
    }

    public static void start() {
        // Reset comes first so that initialisation starts from the state a new process has.
        reset();
        // Builds the initializer provider and runs its onCreate, which ties the owner to this
        // test's application.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        PinLockLifecycleObserver.attach(MetaPinLockObserver.getInstance());
    }

    /** Leaves the owner as a new process has it, for the next test's application. */
    public static void reset() {
        LifecycleOwner owner = ProcessLifecycleOwner.get();
        // A new registry drops earlier tests' observers. Zero counters with both "sent" flags true
        // match an owner with no started activity, so the next activity start dispatches ON_START.
        try {
            set(owner, "mRegistry", new LifecycleRegistry(owner));
            set(owner, "mStartedCounter", 0);
            set(owner, "mResumedCounter", 0);
            set(owner, "mPauseSent", true);
            set(owner, "mStopSent", true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The app goes to the background (its activity stops, the owner's delay passes) and back. */
    public static void backgroundAndBack(ActivityController<?> controller) {
        controller.pause().stop();
        // One second of main-looper time outlasts the owner's delay, so its pending ON_PAUSE and
        // ON_STOP are dispatched before the restart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.restart().resume(); // restart() starts it too
        // Lets work started on coming back, such as network calls, complete.
        AppStart.settle();
    }

    private static void set(Object owner, String name, Object value) throws ReflectiveOperationException {
        // Fields are looked up on ProcessLifecycleOwner itself; get() returns that class's single
        // instance.
        Field field = ProcessLifecycleOwner.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
