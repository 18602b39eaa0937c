/*
 * Covers sign-up from the login screen's button to the create-PIN screen: the EULA's four
 * acknowledgements, phone verification with the code the server sent, the e-mail that creates the
 * student, and the profile with its address and university searches. signUpToEmail is the shared
 * start that RegistrationStepsTest.signUpToPin builds on, and each test passes its own phone
 * number so that the server sees a new student each time. The local type and tap helpers settle
 * the app after every change, and on reads views from the top fragment only.
 */
package app.meta.student.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.meta.student.AppStart;
import app.meta.student.R;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.ui.fragment.login.RegisterPhoneNumberFragment;
import app.meta.student.ui.fragment.login.VerifyEmailFragment;
import app.meta.student.ui.fragment.register.CreatePinFragment;
import app.meta.student.ui.fragment.register.ProfileFragment;
import app.meta.student.ui.fragment.register.RegisterEmailFragment;
import app.meta.student.ui.fragment.shared.RegionNotSupportedFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-up from the login screen's button: the EULA, the phone, then the e-mail that makes the student, the profile. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Before
    public void startSignedOut() {
        // Preferences outlive a test, so each test starts signed out at the login screen.
        AppPreferences.getInstance().clear();
    }

    /**
     * These are the four checkboxes the agree button waits for; one test ticks only the first
     * three to show that the button stays off.
     */
    private static final String[] ACKNOWLEDGEMENTS = {
            "eula_terms_checkbox", "eula_privacy_checkbox", "eula_consent_checkbox", "eula_age_checkbox"};

    /** A view of the top screen (screens below it may still hold views of the same id). */
    static View on(Activity a, String id) {
        return AppStart.topFragment(a).getView().findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    static void type(Activity a, String id, String text) {
        ((TextView) on(a, id)).setText(text);
        AppStart.settle();
    }

    static void tap(Activity a, String id) {
        // Unlike RegistrationStepsTest.tap, this clicks even a disabled view, so tests here check
        // isEnabled themselves where it matters.
        on(a, id).performClick();
        AppStart.settle();
    }

    /** From the start, agrees to the EULA and verifies a fresh phone number: the e-mail step. */
    static Activity signUpToEmail(String phone) {
        Activity a = AppStart.launch().get();
        AppStart.tap(a, "login_sign_up_button");
        for (String box : ACKNOWLEDGEMENTS) {
            tap(a, box);
        }
        tap(a, "eula_agree_button");
        type(a, "enter_phone_number_editText", phone);
        tap(a, "continue_button");
        // The code is taken from the server's record of the last code sent to the number with +1
        // in front, so 4155550101 is looked up as +14155550101.
        type(a, "enter_verification_code_editText", AppStart.server().lastCodeSentTo("+1" + phone));
        tap(a, "enter_verification_code_continue_button");
        return a;
    }

    @Test
    public void eulaAgreeWaitsForAllFourAcknowledgementsThenLeadsToThePhoneStep() {
        Activity a = AppStart.launch().get();
        AppStart.tap(a, "login_sign_up_button");
        for (int i = 0; i < 3; i++) {
            tap(a, ACKNOWLEDGEMENTS[i]);
        }
        // Three of the four acknowledgements are not enough to enable agree.
        assertFalse(on(a, "eula_agree_button").isEnabled());

        tap(a, ACKNOWLEDGEMENTS[3]);
        tap(a, "eula_agree_button");

        assertTrue(AppStart.topFragment(a) instanceof RegisterPhoneNumberFragment);
        // Agreeing stores the EULA's id in preferences.
        assertEquals("2", AppPreferences.getInstance().getEulaId());
    }

    @Test
    public void newStudentGivesAnEmailAndReachesTheProfile() {
        Activity a = signUpToEmail("4155550101");
        assertTrue(AppStart.topFragment(a) instanceof RegisterEmailFragment);

        type(a, "enter_email_editText", "not-an-address");
        tap(a, "continue_button");
        // A malformed address does not advance; the error is set on the field's layout.
        assertNotNull(((TextInputLayout) on(a, "email_layout")).getError());

        type(a, "enter_email_editText", "signup1@students.example");
        tap(a, "continue_button");

        assertTrue(AppStart.topFragment(a) instanceof ProfileFragment);
        // Reaching the profile shows that the e-mail step created the student and stored an auth
        // token.
        assertTrue(AppPreferences.getInstance().hasAuthToken());
    }

    @Test
    public void anEmailAlreadyTakenAsksForTheCodeSentToThatAddress() {
        Activity a = signUpToEmail("4155550104");
        type(a, "enter_email_editText", "bob@students.example");
        tap(a, "continue_button");

        // An address the server already holds leads to e-mail verification instead of a new
        // student, and a code is sent to that address.
        assertTrue(AppStart.topFragment(a) instanceof VerifyEmailFragment);
        assertNotNull(AppStart.server().lastCodeSentTo("bob@students.example"));
    }

    @Test
    public void newStudentPicksAddressAndUniversityAndGoesOnToThePin() {
        Activity a = signUpToEmail("4155550102");
        type(a, "enter_email_editText", "signup2@students.example");
        tap(a, "continue_button");
        type(a, "profile_firstName_editText", "Sam");
        type(a, "profile_lastName_editText", "Lee");

        tap(a, "profile_location_editText");
        type(a, "search_input_text", "Berkeley");
        ((RecyclerView) on(a, "recycler_view")).getChildAt(1).performClick(); // row 0: current location
        AppStart.settle();
        tap(a, "profile_university_editText");
        type(a, "search_input_text", "Berkeley");
        ((RecyclerView) on(a, "recycler_view")).getChildAt(0).performClick();
        AppStart.settle();
        tap(a, "profile_save_button");

        assertTrue(AppStart.topFragment(a) instanceof CreatePinFragment);
    }

    @Test
    public void aProfileWithoutALastNameIsNotSavedAndAnAddressInAnUnservedRegionIsToldSo() {
        Activity a = signUpToEmail("4155550103");
        type(a, "enter_email_editText", "signup3@students.example");
        tap(a, "continue_button");
        type(a, "profile_firstName_editText", "Sam");
        tap(a, "profile_location_editText");
        type(a, "search_input_text", "Berkeley");
        type(a, "search_input_text", "Anchorage"); // Alaska: a region the server doesn't serve
        View anchorage = ((RecyclerView) on(a, "recycler_view")).getChildAt(1);
        // Row 1 is checked to be the expected address before it is picked, so a change in result
        // order fails here rather than later.
        assertEquals("3211 Providence Dr", String.valueOf(((TextView) anchorage.findViewById(R.id.primary_address)).getText()));
        anchorage.performClick();
        AppStart.settle();
        tap(a, "profile_university_editText");
        type(a, "search_input_text", "Stanford");
        ((RecyclerView) on(a, "recycler_view")).getChildAt(0).performClick();
        AppStart.settle();
        // Address and university are set, but with no last name save stays off.
        assertFalse(on(a, "profile_save_button").isEnabled());
        type(a, "profile_lastName_editText", "Lee");
        tap(a, "profile_save_button");

        assertTrue(AppStart.topFragment(a) instanceof RegionNotSupportedFragment);
        // The unserved-region screen greets the student by first name and names the region of the
        // picked address.
        assertEquals("Hi Sam,", String.valueOf(((TextView) on(a, "region_name_text")).getText()));
        assertEquals("Meta is not available in Alaska yet.", String.valueOf(((TextView) on(a, "region_body_text")).getText()));
        // Next from that screen still leads to the PIN, so an unserved region does not stop
        // sign-up.
        tap(a, "region_next_button");
        assertTrue(AppStart.topFragment(a) instanceof CreatePinFragment);
    }
}
