/*
 * Package-private helpers shared by the login tests. type fills a field by its id name and then
 * settles. routedToHome and showing inspect the support fragment manager. alice and student return
 * the live attribute map of a seed student held by AppStart.server(), so any caller that changes
 * the map must restore it itself.
 */
package app.meta.student.ui.fragment.login;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.meta.student.AppStart;

import java.util.Map;

/** Steps the sign-in tests share. */
final class LoginSteps {
    private LoginSteps() {
    }

    static void type(Activity activity, String idName, String text) {
        AppStart.<TextView>view(activity, idName).setText(text);
        AppStart.settle();
    }

    /** Whether the route has put Home on the screen. */
    static boolean routedToHome(Activity activity) {
        // The lookup is by the tag "HOME", so this is true whether or not another screen sits on
        // top of Home.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("HOME") != null;
    }

    /** Whether a screen of the class is shown (Home may put its own screens, e.g. the PIN, over it). */
    static boolean showing(Activity activity, Class<? extends Fragment> screen) {
        // Every fragment the manager holds is checked, not only the top one, so a screen covered
        // by another still counts.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (screen.isInstance(fragment)) {
                return true;
            }
        }
        return false;
    }

    /** The attributes of alice's record on the stand-in server (live: a test that changes them restores them). */
    static Map<String, Object> alice() {
        return student("1");
    }

    /** The attributes of the stand-in's student with that id (live, as alice's). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> student(String id) {
        // Searches the "students" records in order, comparing each id with the given String by
        // equals. The record's own attributes map is returned, and an unknown id fails the test
        // with that id in the message.
        for (Map<String, Object> student : AppStart.server().records("students")) {
            if (id.equals(student.get("id"))) {
                return (Map<String, Object>) student.get("attributes");
            }
        }
        throw new AssertionError("no seed student " + id);
    }
}
