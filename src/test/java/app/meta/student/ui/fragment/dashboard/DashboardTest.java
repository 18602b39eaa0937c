/*
 * Checks the dashboard tab after a signed-in start: the promo banner text, a non-empty tips list,
 * the hotline dialog's contents, the intent each hotline launches, the free sessions bar and
 * notice, and that a tip opens its article. RecyclerViews are measured and laid out by hand at
 * fixed sizes so they create child rows that can be clicked. The texts helper flattens a view tree
 * into one string, so dialog contents can be searched without knowing its layout.
 */
package app.meta.student.ui.fragment.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.AppStart;
import app.meta.student.R;
import app.meta.student.ui.fragment.HomeTabsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The dashboard tab shows the server's quick tips, the student's university banner and the hotlines. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Depth-first walk that adds each TextView's text followed by a bar, parents before children.
     * For example, a group holding TextViews "A" and "B" yields "A|B|". A TextView is not a
     * ViewGroup, so the loop condition ends the walk there.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void dashboardShowsTipsBannerAndHotlines() {
        Activity activity = HomeTabsTest.signedInStart();
        assertEquals("Berkeley students: your first 6 sessions are free.",
                AppStart.<TextView>view(activity, "txt_promo_banner").getText().toString());
        assertTrue(AppStart.<RecyclerView>view(activity, "list_tips").getAdapter().getItemCount() > 0);

        AppStart.tap(activity, "button_hotline");
        String dialog = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The collected text is the failure message, so a miss shows everything the dialog did
        // contain.
        assertTrue(dialog, dialog.contains("Suicide & Crisis Lifeline"));
    }

    @Test
    public void freeSessionsBarShowsWithAnOfferAndItsNoticeWhereTheUniversityAsksForConsent() {
        // The default signed-in student's university shows the notice under the free sessions bar.
        View dashboard = HomeTabsTest.currentTab(HomeTabsTest.signedInStart()).getView();
        TextView notice = dashboard.findViewById(R.id.free_sessions_notice_text);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("Remaining free sessions are shown before you book.", notice.getText().toString());

        // A second seeded student gets a fresh start, and only the bar itself is checked for them.
        View ucla = HomeTabsTest.currentTab(HomeTabsTest.signedInStart("leo@students.example")).getView();
        assertEquals(View.VISIBLE, ucla.findViewById(R.id.free_sessions_views).getVisibility());
    }

    @Test
    public void hotlinesCallTextMailAndOpenTheirPage() {
        // A phone with a dialer, messages, mail and a browser.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : new String[] {"tel", "sms", "mailto", "https"}) filter.addDataScheme(scheme);
        // One activity registered for all four schemes handles every hotline intent, so each click
        // starts an activity that the shadow records.
        ComponentName handler = new ComponentName("com.example.phone", "Handler");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(handler);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(handler, filter);

        Activity activity = HomeTabsTest.signedInStart();
        AppStart.tap(activity, "button_hotline");
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_hotline);
        // Measuring at 720 by 2000 and laying out gives the list room to bind its rows as
        // children; without layout, getChildCount would be zero.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        StringBuilder opened = new StringBuilder();
        // Rows are clicked in order, and each started intent's data is added with a trailing
        // space, so the expected string lists all five hotlines in adapter order.
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).performClick();
            AppStart.settle();
            opened.append(shadowOf(activity).getNextStartedActivity().getDataString()).append(' ');
        }
        assertEquals("tel:988 sms:741741 tel:+15106427000 mailto:care@students.example https://988lifeline.org/chat ",
                opened.toString());
    }

    @Test
    public void quickTipOpensItsArticle() {
        Activity activity = HomeTabsTest.signedInStart();
        RecyclerView tips = AppStart.view(activity, "list_tips");
        tips.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        tips.layout(0, 0, 720, 1000);
        // Clicking the first tip after layout opens the article fragment with that tip's title.
        tips.getChildAt(0).performClick();
        AppStart.settle();
        assertTrue(AppStart.topFragment(activity) instanceof app.meta.student.ui.fragment.buzz.BuzzArticleFragment);
        assertEquals("Five ways to handle exam stress", AppStart.<TextView>view(activity, "txt_article_title").getText().toString());
    }
}
