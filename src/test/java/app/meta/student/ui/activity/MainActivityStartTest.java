/*
 * Clears the preferences before each test so the launch is signed out. It then checks that the
 * launcher lands on LoginFragment and that tapping the email sign-in button puts
 * SignInWithEmailFragment on top.
 */
package app.meta.student.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.meta.student.AppStart;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.ui.fragment.login.LoginFragment;
import app.meta.student.ui.fragment.login.SignInWithEmailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: signed out, the launcher lands on the login screen, whose buttons lead on. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Before
    public void startSignedOut() {
        // Every preference is cleared, the auth token among them, and that is what makes this
        // launch a signed-out one.
        AppPreferences.getInstance().clear();
    }

    @Test
    public void signedOutStartShowsLoginAndItsButtonsOpenTheirScreens() {
        Activity activity = AppStart.launch().get();

        assertTrue(AppStart.topFragment(activity) instanceof LoginFragment);

        AppStart.tap(activity, "login_sign_in_with_email_button");
        assertTrue(AppStart.topFragment(activity) instanceof SignInWithEmailFragment);
    }
}
