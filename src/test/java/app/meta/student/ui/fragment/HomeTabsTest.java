/*
 * Holds the signed-in start that other test classes reuse, plus helpers that find the home
 * fragment and the visible tab, and uses them to test the tab bar and the incomplete-profile
 * prompt. signedInStart signs a seed student in and writes the PIN preferences before launching,
 * so the app starts past both login and PIN creation and lands on HomeFragment. currentTab finds a
 * tab by the tag the pager adapter gives its fragments, which is built from the pager id and the
 * current item.
 */
package app.meta.student.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.meta.student.AppStart;
import app.meta.student.R;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.repository.LoginRepository;
import app.meta.student.ui.fragment.buzz.BuzzFragment;
import app.meta.student.ui.fragment.chat.ChatThreadListFragment;
import app.meta.student.ui.fragment.dashboard.DashboardFragment;
import app.meta.student.ui.fragment.provider.RootProviderFragment;
import app.meta.student.ui.fragment.setting.EditProfileFragment;
import app.meta.student.ui.fragment.setting.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Home: a signed-in student with a PIN lands on the tabbed home screen, each tab opens, and an incomplete profile is asked for. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /** Signs in as the app does and stores the PIN as PinPresenter does, then starts the app. */
    public static Activity signedInStart() {
        return signedInStart("alice@students.example");
    }

    /** The same for another seed student. */
    public static Activity signedInStart(String email) {
        AppStart.server();
        // No Chrome here: its custom-tabs service can't be bound (the app then opens links plainly).
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        // The login is blocked on so the session exists before the launch; every student passed in
        // here signs in with password123.
        LoginRepository.getInstance().login(email, "password123",
                RequestFactory.withStudentDetails()).blockingGet();
        AppPreferences.getInstance().setPinSet(true);
        AppPreferences.getInstance().setUserPin("1234");
        return AppStart.launch().get();
    }

    /** The home screen, under any dialog it shows. */
    public static Fragment home(Activity activity) {
        // Looking up by fragment_container returns whatever fragment fills the container, so a
        // dialog fragment shown above it doesn't get in the way.
        return ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(app.meta.student.R.id.fragment_container);
    }

    /** The fragment of the home tab on screen. */
    public static Fragment currentTab(Activity activity) {
        androidx.viewpager.widget.ViewPager pager = AppStart.view(activity, "viewpager");
        // FragmentPagerAdapter's default tag is android:switcher:<view id>:<item id>. For a pager
        // with id 42 showing item 0, the lookup is android:switcher:42:0.
        return home(activity).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
    }

    @Test
    public void signedInStartLandsOnHomeAndEachTabOpens() {
        Activity activity = signedInStart();
        assertTrue(home(activity) instanceof HomeFragment);
        assertTrue(currentTab(activity) instanceof DashboardFragment);

        // tabs and screens are parallel arrays: tapping tabs[i] must show screens[i]. The sequence
        // ends on nav_home, so the last check also covers going back to the dashboard, and the tab
        // name serves as the assert message.
        String[] tabs = {"nav_providers", "nav_chats", "nav_buzz", "nav_settings", "nav_home"};
        Class<?>[] screens = {RootProviderFragment.class, ChatThreadListFragment.class, BuzzFragment.class,
                SettingsFragment.class, DashboardFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            AppStart.tap(activity, tabs[i]);
            Fragment tab = currentTab(activity);
            assertNotNull(tabs[i], tab);
            assertEquals(tabs[i], screens[i], tab.getClass());
        }

        // A screen opened from Home and closed again leaves Home its own title.
        AppStart.tap(activity, "nav_settings");
        // The session plan is opened from Settings and closed with back. After settling, the
        // activity title must be empty.
        AppStart.tap(activity, "settings_session_plan_button");
        activity.onBackPressed();
        AppStart.settle();
        assertEquals("", String.valueOf(activity.getTitle()));
    }

    @Test
    public void aStudentWithoutLastNameIsAskedToCompleteTheProfileThere() {
        Activity activity = signedInStart("leo@students.example"); // the seed student with no last name
        // The complete-profile prompt is the latest dialog after this start, and its title and
        // message are read through R.id.title and R.id.message.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.title_complete_profile),
                String.valueOf(prompt.<TextView>findViewById(R.id.title).getText()));
        assertEquals(activity.getString(R.string.msg_name_selection_empty),
                String.valueOf(prompt.<TextView>findViewById(R.id.message).getText()));

        // Its positive button must put EditProfileFragment on top.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle();
        assertTrue(AppStart.topFragment(activity) instanceof EditProfileFragment);
    }
}
