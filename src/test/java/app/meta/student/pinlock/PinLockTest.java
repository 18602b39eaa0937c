/*
 * Checks the PIN lock shown when the app comes back from the background. The right PIN dismisses
 * it, a second trip away doesn't stack a second lock, a fingerprint still unlocks after the
 * student switched to the PIN on an earlier showing, and wrong PINs count down to a sign-out. Each
 * test starts from a signed-out launch with the PIN 1234 written afterwards. close tears the
 * activity down and resets the lifecycle state and the preferences, so nothing carries into the
 * next test. backgroundAndBack and typePin are the two steps every test is built from.
 */
package app.meta.student.pinlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import app.meta.student.AppStart;
import app.meta.student.ForegroundLifecycle;
import app.meta.student.R;
import app.meta.student.ui.fragment.login.LoginFragment;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.ui.activity.MainActivity;
import app.meta.student.ui.fragment.lock.PinLockDialogFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import static org.robolectric.Shadows.shadowOf;

/** The lock asked for when the app returns to the foreground. */
@RunWith(RobolectricTestRunner.class)
public class PinLockTest {
    private ActivityController<MainActivity> controller;

    @Before
    public void signedInWithPin() {
        AppStart.server();
        ForegroundLifecycle.start();
        controller = AppStart.launch();
        // Stored as PinPresenter stores a created PIN (after the signed-out start's clean-up).
        AppPreferences.getInstance().setPinSet(true);
        AppPreferences.getInstance().setUserPin("1234");
    }

    @After
    public void close() {
        // The controller goes through pause, stop and destroy in lifecycle order before the shared
        // state is reset, so the next test's launch begins with no activity left over.
        controller.pause().stop().destroy();
        ForegroundLifecycle.reset();
        AppPreferences.getInstance().clear();
    }

    private void backgroundAndBack() {
        ForegroundLifecycle.backgroundAndBack(controller);
    }

    /**
     * Sets the whole PIN on the lock's edit field at once rather than key by key. It then advances
     * the main looper by two seconds, so work posted with a delay of up to two seconds has run
     * before the caller asserts.
     */
    private void typePin(Activity activity, String pin) {
        View lock = AppStart.topFragment(activity).getView();
        ((EditText) lock.findViewById(R.id.edit)).setText(pin);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppStart.settle();
    }

    @Test
    public void returningShowsLockAndRightPinOpensApp() {
        Activity activity = controller.get();
        assertTrue(AppStart.topFragment(activity) instanceof LoginFragment);
        backgroundAndBack();
        assertTrue(AppStart.topFragment(activity) instanceof PinLockDialogFragment);

        typePin(activity, "1234");
        assertTrue(AppStart.topFragment(activity) instanceof LoginFragment);
    }

    @Test
    public void leavingAgainWithTheLockShownKeepsTheLock() {
        Activity activity = controller.get();
        backgroundAndBack();
        backgroundAndBack();
        assertTrue(AppStart.topFragment(activity) instanceof PinLockDialogFragment);
        // Counts lock fragments instead of only checking the top one: two trips away must leave
        // exactly one PinLockDialogFragment, not one stacked on another.
        long locks = ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof PinLockDialogFragment).count();
        assertEquals(1, locks);
    }

    @Test
    public void fingerprintOpensTheLockAlsoAfterThePinWasChosenOnAnEarlierShow() {
        // Sets up every fingerprint condition the shadows allow (the system feature, detected
        // hardware and one enrolled fingerprint), plus the app's own fingerprint preference.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        AppPreferences.getInstance().setAuthFingerprint(true);
        Activity activity = controller.get();
        backgroundAndBack();
        // Clicking use_pin_text on the first showing switches that lock to PIN entry; the second
        // trip away then checks that a fresh showing still accepts the fingerprint.
        AppStart.topFragment(activity).getView().findViewById(R.id.use_pin_text).performClick();
        AppStart.settle();
        backgroundAndBack();

        fingerprints.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppStart.settle();
        assertTrue(AppStart.topFragment(activity) instanceof LoginFragment);
    }

    @Test
    public void wrongPinShowsErrorAndFiveWrongLogOut() {
        Activity activity = controller.get();
        backgroundAndBack();
        typePin(activity, "1111");
        assertTrue(AppStart.topFragment(activity) instanceof PinLockDialogFragment);
        // After one wrong PIN (1111) the lock stays up, and its error text is pin_error_string
        // formatted with 4, the attempts left out of five.
        assertEquals(activity.getString(R.string.pin_error_string, 4),
                ((TextView) AppStart.topFragment(activity).getView().findViewById(R.id.pin_error_text)).getText().toString());
        // Four more wrong tries make five in all, after which the app signs out to LoginFragment
        // and isPinSet is false.
        for (int i = 0; i < 4; i++) typePin(activity, "1111");
        assertTrue(AppStart.topFragment(activity) instanceof LoginFragment);
        assertFalse(AppPreferences.getInstance().isPinSet());
    }
}
