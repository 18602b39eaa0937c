package app.meta.student.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.AppStart;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.ui.fragment.register.AddContactInformationFragment;
import app.meta.student.ui.fragment.register.CreatePinFragment;
import app.meta.student.ui.fragment.register.SecondaryRegistrationFragment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** After the profile: the PIN, the paperwork checklist and its four steps, as a new student goes. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationStepsTest {

    @Before
    public void startSignedOut() {
        AppPreferences.getInstance().clear();
    }

    /** The top screen: the last fragment with a view (Glide adds a headless one). */
    static Fragment top(Activity a) {
        List<Fragment> all = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getView() != null) return all.get(i);
        }
        return null;
    }

    static View on(Activity a, String id) {
        return top(a).getView().findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    static void type(Activity a, String id, String text) {
        ((TextView) on(a, id)).setText(text);
        AppStart.settle();
    }

    static void tap(Activity a, String id) {
        on(a, id).performClick();
        AppStart.settle();
    }

    /** From the start through the EULA, phone, e-mail and profile: the create-PIN screen. */
    static Activity signUpToPin(String phone) {
        Activity a = SignUpTest.signUpToEmail(phone);
        type(a, "enter_email_editText", "s" + phone + "@students.example");
        tap(a, "continue_button");
        type(a, "profile_firstName_editText", "Sam");
        type(a, "profile_lastName_editText", "Lee");
        tap(a, "profile_location_editText");
        type(a, "search_input_text", "Berkeley");
        ((RecyclerView) on(a, "recycler_view")).getChildAt(1).performClick();
        AppStart.settle();
        tap(a, "profile_university_editText");
        type(a, "search_input_text", "Stanford"); // asks no share-info consent
        ((RecyclerView) on(a, "recycler_view")).getChildAt(0).performClick();
        AppStart.settle();
        tap(a, "profile_save_button");
        return a;
    }

    static void enterPin(Activity a, String pin) {
        ((TextView) on(a, "edit")).setText(pin);
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS); // PinLayout checks after its clear delay
        AppStart.settle();
    }

    /** From the start, signed up and PIN set: the paperwork checklist. */
    static Activity signUpToChecklist(String phone) {
        Activity a = signUpToPin(phone);
        enterPin(a, "1357");
        enterPin(a, "1357");
        return a;
    }

    @Test
    public void newStudentSetsThePinTwiceAndReachesThePaperworkChecklist() {
        Activity a = signUpToPin("4155550111");
        enterPin(a, "1357");
        enterPin(a, "2468");
        assertTrue(top(a) instanceof CreatePinFragment);
        assertTrue(!AppPreferences.getInstance().isPinSet());

        enterPin(a, "1357");
        enterPin(a, "1357");

        assertTrue(AppPreferences.getInstance().isPinSet());
        assertEquals("1357", AppPreferences.getInstance().getUserPin().blockingGet());
        assertTrue(String.valueOf(top(a)), top(a) instanceof SecondaryRegistrationFragment);
    }

    /** The server's record of a type that belongs to the student with this e-mail prefix's phone. */
    static Map<String, Object> attributesOfLast(String type) {
        List<Map<String, Object>> all = AppStart.server().records(type);
        @SuppressWarnings("unchecked")
        Map<String, Object> a = (Map<String, Object>) all.get(all.size() - 1).get("attributes");
        return a;
    }

    @Test
    public void contactStepSavesTheEmergencyContactOnceAPermissionIsGiven() {
        Activity a = signUpToChecklist("4155550112");
        tap(a, "upnext_contact_button");
        tap(a, "contact_explainer_button_next");
        type(a, "contact_information_emergency_contact_name_text", "Pat Lee");
        type(a, "contact_information_emergency_contact_phone_text", "415555012345");
        type(a, "contact_information_emergency_contact_relationship_text", "Parent");
        assertFalse(on(a, "contact_information_button_save").isEnabled());
        type(a, "contact_information_emergency_contact_phone_text", "4155550123");
        assertFalse(on(a, "contact_information_button_save").isEnabled()); // no permission yet
        tap(a, "contact_information_permission_email");
        tap(a, "contact_information_button_save");

        assertEquals("Pat Lee", attributesOfLast("emergency_contacts").get("name"));
        assertFalse(top(a) instanceof AddContactInformationFragment);
    }
}
