/*
 * Opens the Buzz tab from a signed-in start and checks the article feed and its paging, an
 * article's body, video and links, the rating prompt after a call, and a sponsor's in-app web
 * page. No frames are drawn between steps, so laidOut measures and lays out each RecyclerView by
 * hand at 720 by 1000 pixels; only then do its children exist to be read and clicked. openFeed
 * does this around a scroll back to the top, and row reads a view from a child that is already
 * laid out.
 */
package app.meta.student.ui.fragment.buzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.AppStart;
import app.meta.student.R;
import app.meta.student.ui.fragment.HomeTabsTest;
import app.meta.student.ui.fragment.shared.SponsorOverlayTest;
import app.meta.student.ui.fragment.shared.SponsorDialogFragment;
import app.meta.student.ui.fragment.webview.MetaWebFragment;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The articles tab (Buzz): the feed, an article and its video, a sponsor's web page. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {
    private static final String VIDEO = "https://videos.students.example/breathing.mp4";

    private static RecyclerView openFeed(Activity activity) {
        AppStart.tap(activity, "nav_buzz");
        // The list is laid out once before the scroll and again after it, because scrollToPosition
        // only takes effect at the next layout.
        RecyclerView list = laidOut(HomeTabsTest.currentTab(activity).getView().findViewById(R.id.recycler_view));
        // The page arrives above the loader row shown while it loads, so the student scrolls up to it.
        list.scrollToPosition(0);
        return laidOut(list);
    }

    /** Lays the list out as a phone screen would (a frame isn't drawn here between steps). */
    private static RecyclerView laidOut(RecyclerView list) {
        // EXACTLY specs pin the list at 720 by 1000 whatever its parent is, and layout places it
        // at the origin; only rows that fit in those 1000 pixels get created as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        return list;
    }

    private static View row(RecyclerView list, int position, int id) {
        // getChildAt counts laid-out children, not adapter positions, so a position matches the
        // adapter only while the list sits at its top.
        return list.getChildAt(position).findViewById(id);
    }

    @Test
    public void feedShowsNewestFirstAndScrollsToTheNextPage() {
        Activity activity = HomeTabsTest.signedInStart();
        RecyclerView list = openFeed(activity);
        // The first page of 10 (newest first; the dashboard's tip articles share the table) and
        // the loader row standing for the next page.
        int rows = list.getAdapter().getItemCount();
        // At least 11 rows: the page of 10 plus the loader row, and more when other articles share
        // the table.
        assertTrue(rows >= 11);
        // The loader row must be the last adapter item.
        assertEquals(R.layout.list_item_loader, list.getAdapter().getItemViewType(rows - 1));
        assertEquals("A five-minute breathing video", ((TextView) row(list, 0, R.id.article_title_text)).getText().toString());
        // Row 0, the video article, shows both the play button and the status icon, while row 1
        // has no play button.
        assertEquals(View.VISIBLE, row(list, 0, R.id.article_list_play_button).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0, R.id.img_status).getVisibility());
        assertEquals(View.GONE, row(list, 1, R.id.article_list_play_button).getVisibility());

        // A scroll of 100000 pixels overshoots any list length. After settling and a new layout,
        // the adapter must hold 14 items.
        list.scrollBy(0, 100_000);
        AppStart.settle();
        laidOut(list);
        assertEquals(14, list.getAdapter().getItemCount());
    }

    @Test
    public void articleOpensWithItsBodyAndPlaysItsVideo() {
        Activity activity = HomeTabsTest.signedInStart();
        // A ResolveInfo for exactly this data and type gives the player intent somewhere to
        // resolve; the package and class names only have to exist in the package manager shadow.
        Intent player = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(VIDEO), "video/*");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.player";
        info.activityInfo.name = "Player";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(player, info);

        RecyclerView list = openFeed(activity);
        list.getChildAt(0).performClick();
        AppStart.settle();
        assertTrue(AppStart.topFragment(activity) instanceof BuzzArticleFragment);
        assertEquals("A five-minute breathing video", AppStart.<TextView>view(activity, "txt_article_title").getText().toString());
        assertEquals(View.VISIBLE, AppStart.view(activity, "img_video_overlay").getVisibility());

        AppStart.tap(activity, "img_article_touch");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VIDEO, started.getDataString());
        assertEquals("video/*", started.getType());
    }

    @Test
    public void linkInAnArticleOpensInTheBrowserWithoutChrome() {
        Activity activity = HomeTabsTest.signedInStart();
        openFeed(activity).getChildAt(0).performClick();
        AppStart.settle();
        android.webkit.WebView body = AppStart.view(activity, "web_view");
        String link = "https://988lifeline.org/help-yourself";
        // The body is loaded as Base64 data, so the last loaded data is decoded before looking for
        // the link in it.
        assertTrue(new String(android.util.Base64.decode(shadowOf(body).getLastLoadData().data, 0)).contains(link));

        // The student taps the link in the body: the WebView hands it to the app, which opens it outside.
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, new android.webkit.WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(link); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }));
        // The link must leave the app as a plain ACTION_VIEW intent whose data is the link.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(link, started.getDataString());
    }

    @Test
    public void ratingPromptAfterACallOpensThePlayStoreOnce() {
        // A student's call feedback leaves the review prompt pending (CallQualityPresenter).
        app.meta.student.domain.db.AppPreferences.getInstance().setCacheShowAppReviewDialog(true);
        // The pending flag is written before the start, so the prompt is already up once the start
        // returns.
        Activity activity = HomeTabsTest.signedInStart();
        // Filtering by type picks the first AlertDialog among all shown dialogs and skips any
        // other kind of dialog.
        androidx.appcompat.app.AlertDialog prompt = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getShownDialogs()
                .stream().filter(d -> d instanceof androidx.appcompat.app.AlertDialog).findFirst().get();
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle();

        // After the positive button, a VIEW intent to the market link for this package must be
        // started. The never-show-again flag must be set and the pending flag cleared, so the
        // prompt is not offered again.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=app.meta.student", started.getDataString());
        assertTrue(app.meta.student.domain.db.AppPreferences.getInstance().getCacheNeverShowAgain());
        assertTrue(!app.meta.student.domain.db.AppPreferences.getInstance().getCacheShowAppReviewDialog());
    }

    @Test
    public void sponsorOpensItsWebPageInTheApp() {
        // The start and every check run inside the callback, so all of them happen within whatever
        // setup SponsorOverlayTest's helper holds around it.
        SponsorOverlayTest.withAliceSponsored(() -> {
            // Sponsorships are presented once per install (earlier tests' start may have marked it).
            app.meta.student.domain.db.AppPreferences.getInstance().setSponsorPresented(false);
            Activity activity = HomeTabsTest.signedInStart();
            // (Glide's image-loading fragment sits above the dialog in the fragment list.)
            androidx.fragment.app.Fragment dialog = ((androidx.fragment.app.FragmentActivity) activity)
                    .getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof SponsorDialogFragment).findFirst().get();
            // The sponsor list is laid out by hand, like the feed, before its first row is
            // clicked.
            laidOut(dialog.getView().findViewById(R.id.list_sponsors)).getChildAt(0).performClick();
            AppStart.settle();

            // The sponsor's page must replace the home fragment in fragment_container, with the
            // sponsor's address as the web view's last loaded URL.
            assertTrue(HomeTabsTest.home(activity) instanceof MetaWebFragment);
            assertEquals("https://sponsor.students.example/wellness",
                    shadowOf(AppStart.<android.webkit.WebView>view(activity, "web_view")).getLastLoadedUrl());
        });
    }
}
