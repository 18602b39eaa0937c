/*
 * Checks the sponsor features on Home for a student given a sponsorship tag: the logo list and its
 * in-app web page, the dialog's one-time showing and timed closing, and the presenter handing its
 * list to the view on the test's thread. withAliceSponsored edits the seeded student record from
 * AppStart's server in place and restores the old tags in a finally block, so a failing test does
 * not leave the tag behind. The sponsor-presented flag in preferences decides whether the dialog
 * appears, so each test sets it before signing in.
 */
package app.meta.student.ui.fragment.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.AppStart;
import app.meta.student.R;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.ui.fragment.HomeTabsTest;
import app.meta.student.ui.fragment.webview.MetaWebFragment;
import app.meta.student.ui.picker.SponsorshipDialogPresenter;
import app.meta.student.ui.view.SponsorshipDialogView;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Sponsors on Home: the overlay's logos, each opening its page in the app, and the dialog's rules. */
@RunWith(RobolectricTestRunner.class)
public class SponsorOverlayTest {

    /** Alice is tagged for the sponsorship of the stand-in's seed data while the test runs. */
    @SuppressWarnings("unchecked")
    public static void withAliceSponsored(Runnable test) {
        // Finds the student with id "1" among the server's records; get() throws if that student
        // is missing.
        Map<String, Object> alice = AppStart.server().records("students").stream()
                .filter(s -> "1".equals(s.get("id"))).findFirst().get();
        Map<String, Object> tags = (Map<String, Object>) ((Map<String, Object>) alice.get("relationships")).get("tags");
        // Keeps the original data value, whatever it is, so the finally block can put it back
        // exactly.
        Object untagged = tags.get("data");
        // Replaces the tag list with a single tag of id 1 for the duration of the test.
        tags.put("data", Collections.singletonList(Map.of("type", "tags", "id", "1")));
        try {
            test.run();
        } finally {
            tags.put("data", untagged);
        }
    }

    /**
     * Returns the first SponsorDialogFragment among the activity's fragments, or null when none is
     * attached.
     */
    private static SponsorDialogFragment dialog(Activity activity) {
        return (SponsorDialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof SponsorDialogFragment).findFirst().orElse(null);
    }

    @Test
    public void homeShowsTheSponsorsLogosAndALogoOpensItsPage() {
        withAliceSponsored(() -> {
            // The flag is set so that the dialog counts as already shown.
            AppPreferences.getInstance().setSponsorPresented(true); // the dialog was shown before
            Activity activity = HomeTabsTest.signedInStart();
            RecyclerView logos = HomeTabsTest.home(activity).getView().findViewById(R.id.list_sponsors);
            // AT_MOST lets the list wrap its single logo within 200 pixels, and layout then
            // creates the child to click.
            logos.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
            logos.layout(0, 0, 720, 200);
            assertEquals(1, logos.getAdapter().getItemCount());
            logos.getChildAt(0).performClick();
            AppStart.settle();

            // The logo's click replaces the Home fragment with the web fragment, which loads the
            // sponsor's page.
            assertTrue(HomeTabsTest.home(activity) instanceof MetaWebFragment);
            assertEquals("https://sponsor.students.example/wellness",
                    shadowOf(AppStart.<android.webkit.WebView>view(activity, "web_view")).getLastLoadedUrl());
        });
    }

    @Test
    public void theSponsorDialogShowsOnceAndClosesItselfWithinThreeSeconds() {
        withAliceSponsored(() -> {
            AppPreferences.getInstance().setSponsorPresented(false);
            Activity activity = HomeTabsTest.signedInStart();
            assertNotNull(dialog(activity));
            // Advancing the main looper by 3000 ms runs the dialog's delayed close, after which
            // the fragment is gone.
            ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
            assertNull(dialog(activity));

            // A fresh launch after the dialog was shown finds the flag set and shows no dialog.
            Activity again = AppStart.launch().get();
            assertNull(dialog(again)); // presented once per install
        });
    }

    @Test
    public void theDialogsListReachesItsViewOnTheMainThread() {
        withAliceSponsored(() -> {
            HomeTabsTest.signedInStart(); // stores the sponsorships
            // A thread-safe list, so a call arriving from another thread would still be recorded.
            List<Thread> threads = new CopyOnWriteArrayList<>();
            // A dynamic proxy implements the view interface and records the thread of each
            // showSponsorships call; every method returns null.
            SponsorshipDialogPresenter.newInstance().attachView((SponsorshipDialogView) Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[] {SponsorshipDialogView.class}, (proxy, method, args) -> {
                        if (method.getName().equals("showSponsorships")) {
                            threads.add(Thread.currentThread());
                        }
                        return null;
                    }));
            AppStart.settle();
            // Expects exactly one call, on the test's own thread, which is the main thread under
            // Robolectric; a call from a background thread or a second call fails the comparison.
            assertEquals(Collections.singletonList(Thread.currentThread()), threads);
        });
    }
}
