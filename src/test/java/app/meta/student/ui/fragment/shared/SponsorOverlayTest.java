package app.meta.student.ui.fragment.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.AppStart;
import app.meta.student.R;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.ui.fragment.HomeTabsTest;
import app.meta.student.ui.fragment.webview.MetaWebFragment;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sponsors' overlay on Home: their logos, each opening its page in the app. */
@RunWith(RobolectricTestRunner.class)
public class SponsorOverlayTest {

    @Test
    @SuppressWarnings("unchecked")
    public void homeShowsTheSponsorsLogosAndALogoOpensItsPage() {
        // Alice is tagged for the sponsorship of the stand-in's seed data for this test only.
        Map<String, Object> alice = AppStart.server().records("students").stream()
                .filter(s -> "1".equals(s.get("id"))).findFirst().get();
        Map<String, Object> tags = (Map<String, Object>) ((Map<String, Object>) alice.get("relationships")).get("tags");
        Object untagged = tags.get("data");
        tags.put("data", Collections.singletonList(Map.of("type", "tags", "id", "1")));
        try {
            AppPreferences.getInstance().setSponsorPresented(true); // the dialog was shown before
            Activity activity = HomeTabsTest.signedInStart();
            RecyclerView logos = HomeTabsTest.home(activity).getView().findViewById(R.id.list_sponsors);
            logos.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
            logos.layout(0, 0, 720, 200);
            assertEquals(1, logos.getAdapter().getItemCount());
            logos.getChildAt(0).performClick();
            AppStart.settle();

            assertTrue(HomeTabsTest.home(activity) instanceof MetaWebFragment);
            assertEquals("https://sponsor.students.example/wellness",
                    shadowOf(AppStart.<android.webkit.WebView>view(activity, "web_view")).getLastLoadedUrl());
        } finally {
            tags.put("data", untagged);
        }
    }
}
