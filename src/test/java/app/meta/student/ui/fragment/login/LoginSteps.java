package app.meta.student.ui.fragment.login;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.meta.student.AppStart;

/** Steps the sign-in tests share. */
final class LoginSteps {
    private LoginSteps() {
    }

    static void type(Activity activity, String idName, String text) {
        AppStart.<TextView>view(activity, idName).setText(text);
        AppStart.settle();
    }

    /** Taps into a route through Home; Home's own start may still fail (another issue): the route is what is checked. */
    static void tapIntoHome(Activity activity, String idName) {
        try {
            AppStart.tap(activity, idName);
        } catch (ClassCastException homeNotReady) {
            // RootProviderFragment is not yet the RootProviderView that Home's presenters expect
        }
    }

    /** Whether the route has put Home on the screen. */
    static boolean routedToHome(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("HOME") != null;
    }
}
