/*
 * Robolectric test of the share-info notice a university asks for. It sets the preference flag
 * that sign-in sets, starts signed in, and checks that Home's current screen is the notice.
 * Submitting with only the box ticked must be refused with a toast. Submitting with initials must
 * store the permission and move Home past the notice.
 */
package app.meta.student.ui.fragment.metapermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import app.meta.student.AppStart;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.ui.fragment.HomeTabsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The share-info notice a university asks for: shown after sign-in, accepted with initials. */
@RunWith(RobolectricTestRunner.class)
public class MetaPermissionTest {

    @Test
    public void noticeIsShownAfterSignInAndAcceptedWithInitials() {
        AppPreferences.getInstance().setShowMetaPermission(true); // as LoginPresenter does on sign-in
        Activity activity = HomeTabsTest.signedInStart();
        // The current Home screen is passed as the failure message, so a wrong screen is named in
        // the failure.
        assertTrue(String.valueOf(HomeTabsTest.home(activity)), HomeTabsTest.home(activity) instanceof MetaPermissionFragment);

        AppStart.tap(activity, "notice_accept_check");
        AppStart.tap(activity, "notice_submit_button");
        // Ticking the box without initials leaves the notice on screen.
        assertTrue(HomeTabsTest.home(activity) instanceof MetaPermissionFragment);
        assertEquals("Please enter your initials.", ShadowToast.getTextOfLatestToast());

        AppStart.<TextView>view(activity, "notice_initials_edit").setText("AL");
        AppStart.tap(activity, "notice_submit_button");
        // Initials plus submit must store the accepted permission in preferences, and Home must
        // move past the notice.
        assertTrue(AppPreferences.getInstance().getMetaPermission());
        assertTrue(String.valueOf(HomeTabsTest.home(activity)), !(HomeTabsTest.home(activity) instanceof MetaPermissionFragment));
    }
}
