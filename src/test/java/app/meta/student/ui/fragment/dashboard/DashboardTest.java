package app.meta.student.ui.fragment.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.AppStart;
import app.meta.student.ui.fragment.HomeTabsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The dashboard tab shows the server's quick tips, the student's university banner and the hotlines. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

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
        assertTrue(dialog, dialog.contains("Suicide & Crisis Lifeline"));
    }
}
