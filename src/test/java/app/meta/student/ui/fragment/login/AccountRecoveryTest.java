/*
 * Robolectric tests of the two recovery flows on the login screen, forgot password and changed
 * mobile number. Both verify an e-mail by PIN through verifyEmail, then continue to their own next
 * screen. Preferences are cleared before each test, so the app launches signed out. Each test
 * changes the seed student's live record held by AppStart.server() and writes the changed
 * attribute back in a finally block. That way later tests see the seed values even when an
 * assertion fails.
 */
package app.meta.student.ui.fragment.login;

import static app.meta.student.ui.fragment.login.LoginSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.meta.student.domain.db.AppPreferences;
import app.meta.student.AppStart;
import app.meta.student.ui.fragment.setting.NewPasswordFragment;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Forgot password and change of mobile number: an e-mail, its PIN, then the next screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountRecoveryTest {

    @Before
    public void startSignedOut() {
        // Stored preferences are cleared before launch, so nothing from an earlier test carries
        // over.
        AppPreferences.getInstance().clear();
    }

    /** Types the e-mail, continues, then a wrong PIN (refused) and the PIN the server sent. */
    private static void verifyEmail(Activity activity, String email) {
        type(activity, "enter_email_editText", email);
        AppStart.tap(activity, "continue_button");
        assertTrue(AppStart.topFragment(activity) instanceof VerifyEmailFragment);

        // The code is read back from what the server recorded as sent to that address. The wrong
        // code is built so it always differs from the real one: 111111 when the real code is
        // 000000, otherwise 000000.
        String code = AppStart.server().lastCodeSentTo(email);
        assertNotNull(code);
        type(activity, "enter_verification_code_editText", code.equals("000000") ? "111111" : "000000");
        AppStart.tap(activity, "enter_verification_code_continue_button");
        // The wrong code must produce this toast; the same screen then takes the correct code.
        assertEquals("The code is incorrect", ShadowToast.getTextOfLatestToast());

        type(activity, "enter_verification_code_editText", code);
        AppStart.tap(activity, "enter_verification_code_continue_button");
    }

    @Test
    public void forgotPasswordRefusesABadAddressThenLeadsToTheNewPassword() {
        Activity activity = AppStart.launch().get();
        AppStart.tap(activity, "login_forgot_password_button");
        assertTrue(AppStart.topFragment(activity) instanceof ForgotPasswordFragment);

        // An address without a domain is refused, and the screen stays on the forgot-password
        // step.
        type(activity, "enter_email_editText", "alice");
        AppStart.tap(activity, "continue_button");
        assertTrue(AppStart.topFragment(activity) instanceof ForgotPasswordFragment);

        Map<String, Object> alice = LoginSteps.alice();
        // The try starts only after the map has been fetched, so the finally block always has a
        // record to restore.
        try {
            verifyEmail(activity, "alice@students.example");
            assertTrue(LoginSteps.showing(activity, NewPasswordFragment.class));

            type(activity, "new_password_password_text", "newpass456");
            type(activity, "new_password_confirm_password_text", "newpass456");
            AppStart.tap(activity, "new_password_save_button");
            assertTrue(AppStart.topFragment(activity) instanceof SignInWithEmailFragment);
            // Saving must have written the new password into the server record and marked the
            // phone as verified.
            assertEquals("newpass456", alice.get("_password"));
            assertEquals(1, ((Number) alice.get("phone_verified")).intValue());
        } finally {
            // Puts back the password that the other sign-in tests type.
            alice.put("_password", "password123");
        }
    }

    @Test
    public void changedMobileNumberLeadsFromTheEmailPinToTheNewNumber() {
        Activity activity = AppStart.launch().get();
        AppStart.tap(activity, "login_changed_mobile_number");
        assertTrue(AppStart.topFragment(activity) instanceof EnterEmailFragment);

        Map<String, Object> alice = LoginSteps.alice();
        try {
            verifyEmail(activity, "alice@students.example");
            assertTrue(LoginSteps.showing(activity, ChangePhoneNumberFragment.class));

            type(activity, "phone_number_editText", "5550100077");
            AppStart.tap(activity, "continue_button");
            assertTrue(LoginSteps.showing(activity, VerifyPhoneNumberFragment.class));
            type(activity, "enter_verification_code_editText", AppStart.server().lastCodeSentTo("5550100077"));
            AppStart.tap(activity, "enter_verification_code_continue_button");
            assertTrue(LoginSteps.routedToHome(activity));
            // Non-digit characters are removed before the comparison, so separators in the stored
            // phone value don't matter.
            assertEquals("5550100077", String.valueOf(alice.get("phone")).replaceAll("\\D", ""));
        } finally {
            // Puts back the seed phone number.
            alice.put("phone", "+15550100001");
        }
    }
}
