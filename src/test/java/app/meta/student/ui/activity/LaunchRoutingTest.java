/*
 * Checks two ways MainActivity is entered other than from the launcher: an intent carrying the
 * nudge notification's extras, and a browsable VIEW link to the /login path. The nudge test needs
 * a signed-in start to have stored the server's nudges; it then builds a second MainActivity with
 * the extras and expects the new-nudge prompt and a cleared open action. The link test first
 * resolves the intent to MainActivity, then delivers it with newIntent to a signed-out activity
 * and to a signed-in one.
 */
package app.meta.student.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.meta.student.AppStart;
import app.meta.student.R;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.ui.fragment.HomeFragment;
import app.meta.student.ui.fragment.HomeTabsTest;
import app.meta.student.ui.fragment.login.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Launch routing: the nudge prompt that a nudge reminder's notification opens, the /login link. */
@RunWith(RobolectricTestRunner.class)
public class LaunchRoutingTest {

    @Test
    public void nudgeNotificationOpensTheNudgePromptOnce() {
        HomeTabsTest.signedInStart(); // Home stores the server's nudges
        Application app = RuntimeEnvironment.getApplication();
        Intent fromNotification = new Intent(app, MainActivity.class)
                .putExtra("LNH_TAG", "nudge_reminder").putExtra("LNH_DATA", "1");
        Robolectric.buildActivity(MainActivity.class, fromNotification).setup();
        AppStart.settle();

        boolean prompted = false;
        // Any dialog shown so far counts, not only the latest. The flag turns true when one that
        // is still showing has a message TextView whose text equals msg_new_nudge.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View message = dialog.findViewById(android.R.id.message);
            prompted |= dialog.isShowing() && message instanceof TextView
                    && app.getString(R.string.msg_new_nudge).equals(((TextView) message).getText().toString());
        }
        assertTrue(prompted);
        // The open action is null once the prompt is up, which is what keeps this notification
        // from prompting a second time.
        assertNull(AppPreferences.getInstance().getOpenAction());
    }

    @Test
    public void loginLinkOpensTheLoginScreenOnlyWhenSignedOut() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.service.example/login"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        // Resolving the link through the package manager checks that the manifest routes it to
        // MainActivity, before any activity runs.
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        AppPreferences.getInstance().clear();
        ActivityController<MainActivity> signedOut = AppStart.launch();
        // The signed-out activity first moves from the login screen to the email screen. Ending
        // back on LoginFragment then shows that the link itself did the routing.
        AppStart.tap(signedOut.get(), "login_sign_in_with_email_button");
        signedOut.newIntent(link);
        AppStart.settle();
        assertTrue(AppStart.topFragment(signedOut.get()) instanceof LoginFragment);

        // Once signed in, the same link must leave the home screen in place; home() finds it in
        // the container, under any dialog.
        HomeTabsTest.signedInStart();
        ActivityController<MainActivity> signedIn = AppStart.launch();
        signedIn.newIntent(link);
        AppStart.settle();
        assertTrue(HomeTabsTest.home(signedIn.get()) instanceof HomeFragment);
    }
}
