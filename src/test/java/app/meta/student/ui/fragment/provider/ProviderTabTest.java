/*
 * Drives the providers tab of a signed-in student through the real activity under Robolectric and
 * checks which provider names each row renders. The @Before method clears the shared filter
 * singleton, logs in against the test server, stores a PIN with its flag set, launches the app and
 * taps the providers tab, so every test starts on that tab. Row contents are read by walking a
 * row's view tree and collecting each provider name view. A test therefore sees only the items
 * currently laid out, not the adapter's full data.
 */
package app.meta.student.ui.fragment.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.AppStart;
import app.meta.student.R;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.db.SpecialtyFilterStore;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.repository.LoginRepository;
import app.meta.student.ui.fragment.filter.RootFilterFragment;
import app.meta.student.ui.fragment.provider.profile.RootProviderProfileFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The providers tab of a signed-in student: provider rows, filters and favourites. */
@RunWith(RobolectricTestRunner.class)
public class ProviderTabTest {
    /**
     * The activity under test; a test that relaunches the app reassigns it so later reads go to
     * the new window.
     */
    private Activity activity;

    @Before
    public void signedInStartOnProvidersTab() {
        AppStart.server();
        // SpecialtyFilterStore is a singleton that outlives a single test, so filters or search
        // text left by an earlier test would otherwise narrow the rows this class expects.
        SpecialtyFilterStore.getInstance().clearAllFilters();
        SpecialtyFilterStore.getInstance().setSearchText(null);
        // blockingGet waits for the login, so the student's details are stored before the activity
        // launches and reads them.
        LoginRepository.getInstance().login("alice@students.example", "password123",
                RequestFactory.withStudentDetails()).blockingGet();
        // Both PIN values are set before launch, so the launch sees a student who has already
        // finished PIN setup.
        AppPreferences.getInstance().setUserPin("1234");
        AppPreferences.getInstance().setPinSet(true);
        activity = AppStart.launch().get();
        AppStart.tap(activity, "nav_providers");
    }

    /** Provider names shown in one row (institution_counselors_fragment, ...). */
    private List<String> names(String rowId) {
        // A row that is not VISIBLE yields an empty list, so a hidden row and a row with no
        // matches both compare equal to List.of().
        List<String> names = new ArrayList<>();
        View row = AppStart.view(activity, rowId);
        if (row.getVisibility() == View.VISIBLE) collect(row, names);
        return names;
    }

    /**
     * Depth-first walk that adds names in view-tree order. Only attached children are visited, so
     * items a RecyclerView has not bound or has recycled off screen are not seen.
     */
    private static void collect(View view, List<String> names) {
        if (view.getId() == R.id.provider_list_name_text) names.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), names);
            }
        }
    }

    @Test
    public void providersTabShowsCounselorMentalHealthAndFavoriteRows() {
        // The counselor row must hold exactly one name, while the other rows are only checked to
        // contain one, since they may list more.
        assertEquals(List.of("Carlos Mendoza LCSW"), names("institution_counselors_fragment"));
        assertTrue(names("mental_health_providers_fragment").contains("Sofia Ramirez LMFT"));
        assertTrue(names("favorite_providers_fragment").contains("Dr. Maya Chen PsyD"));
        assertEquals(View.VISIBLE, AppStart.view(activity, "free_sessions_views").getVisibility());
    }

    @Test
    public void nameFilterNarrowsTheRows() {
        AppStart.tap(activity, "add_filter_text");
        assertTrue(AppStart.topFragment(activity) instanceof RootFilterFragment);

        ((TextView) AppStart.view(activity, "filter_name_edit_text")).setText("Sofia");
        AppStart.tap(activity, "filter_apply_button");

        assertEquals(List.of("Sofia Ramirez LMFT"), names("mental_health_providers_fragment"));
        // The counselor row comes back empty because its one provider does not match the typed
        // name.
        assertEquals(List.of(), names("institution_counselors_fragment"));
    }

    @Test
    public void scrollingToTheEndOfARowLoadsItsNextPage() {
        // The count is taken on the recycler inside the row layout, not on the row view itself.
        RecyclerView row = AppStart.view(activity, "mental_health_providers_fragment").findViewById(R.id.recycler_view);
        // Page 1 is the ten nearest of the twelve Californian mental-health providers; the row keeps
        // the seven silver members among them.
        assertEquals(7, row.getAdapter().getItemCount());

        // Scrolling far past the end reaches the last item, which triggers the next page load;
        // settle lets the request and the adapter update finish before counting.
        row.scrollBy(100_000, 0);
        AppStart.settle();

        // Page 2: the two farthest, both silver.
        assertEquals(9, row.getAdapter().getItemCount());
        // Position 8 is the last of the 9 items; scrolling to it attaches that item's view so
        // names() can find it.
        row.scrollToPosition(8);
        AppStart.settle();
        assertTrue(names("mental_health_providers_fragment").contains("Samuel Reyes LCSW"));
    }

    @Test
    public void favoritedProviderShowsInFavoritesRow() {
        AppStart.tap(activity, "provider_list_view");
        assertTrue(AppStart.topFragment(activity) instanceof RootProviderProfileFragment);

        // The favourite action is clicked through the activity shadow's menu, as a tap on the
        // action-bar item would.
        shadowOf(activity).clickMenuItem(R.id.provider_profile_favorite_icon);
        AppStart.settle();

        // A new start (going back would stop the profile, whose Pusher unbind needs a live client).
        activity = AppStart.launch().get();
        AppStart.tap(activity, "nav_providers");

        // Read from the fresh activity, whose favourites row loads from the server after the
        // relaunch.
        assertTrue(names("favorite_providers_fragment").contains("Carlos Mendoza LCSW"));
    }
}
