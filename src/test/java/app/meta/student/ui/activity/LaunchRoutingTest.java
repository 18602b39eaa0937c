package app.meta.student.ui.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.meta.student.AppStart;
import app.meta.student.R;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.ui.fragment.HomeTabsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Launch routing: the nudge prompt that a nudge reminder's notification opens. */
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
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View message = dialog.findViewById(android.R.id.message);
            prompted |= dialog.isShowing() && message instanceof TextView
                    && app.getString(R.string.msg_new_nudge).equals(((TextView) message).getText().toString());
        }
        assertTrue(prompted);
        assertNull(AppPreferences.getInstance().getOpenAction());
    }
}
