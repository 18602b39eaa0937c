/*
 * Robolectric tests of sign-in from a signed-out launch: e-mail and password, phone and SMS code,
 * an account whose phone is not yet verified, an account with out-of-date terms, and an opted-out
 * number. Each test drives the login screens by resource-id name through AppStart and
 * LoginSteps.type and reads codes the server recorded as sent. It then asserts on the top
 * fragment, field errors, toasts, the stored auth token or the intents started. Preferences are
 * cleared before each test. makePin enters and confirms the same PIN in the flows that reach PIN
 * creation.
 */
package app.meta.student.ui.fragment.login;

import static app.meta.student.ui.fragment.login.LoginSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import app.meta.student.AppStart;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.ui.fragment.register.CreatePinFragment;
import app.meta.student.ui.register.RegistrationStepsTest;


import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Sign-in from the login screen: with e-mail and password, with the phone and its SMS code, the phone step, opted-out numbers. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void startSignedOut() {
        AppPreferences.getInstance().clear();
    }

    /**
     * Reads the error of the TextInputLayout with that id name. String.valueOf turns a missing
     * error into the text "null", so the comparison fails with a readable message.
     */
    private static CharSequence error(Activity activity, String layoutIdName) {
        return AppStart.<TextInputLayout>view(activity, layoutIdName).getError();
    }

    @Test
    public void emailSignInRefusesAWrongPasswordThenLandsOnPinCreation() {
        Activity activity = AppStart.launch().get();
        AppStart.tap(activity, "login_sign_in_with_email_button");

        type(activity, "enter_email_editText", "alice@students.example");
        // With only the e-mail typed, the sign-in button must still be disabled.
        assertTrue(!AppStart.view(activity, "sign_in_button").isEnabled());

        type(activity, "password_editText", "wrong-password");
        AppStart.tap(activity, "sign_in_button");
        assertEquals(activity.getString(app.meta.student.R.string.email_password_incorrect),
                String.valueOf(error(activity, "password_layout")));

        type(activity, "password_editText", "password123");
        AppStart.tap(activity, "sign_in_button");
        // The correct password leads to PIN creation and stores an auth token.
        assertTrue(AppStart.topFragment(activity) instanceof CreatePinFragment);
        assertTrue(AppPreferences.getInstance().hasAuthToken());
        // The sign-in stores the student with her relations, e.g. her insurance plan (Settings -> Insurance).
        assertEquals("SHIP-77881", app.meta.student.repository.StudentRepository.create().getCurrentStudentInfo().blockingGet().getInsurancePlan().getMemberId());
    }

    @Test
    public void phoneSignInRefusesShortAndWrongCodesThenRoutesTheStudent() {
        Activity activity = AppStart.launch().get();
        AppStart.tap(activity, "login_sign_in_with_phone_number_button");

        type(activity, "enter_phone_number_editText", "+15550100001");
        AppStart.tap(activity, "continue_button");
        assertTrue(AppStart.topFragment(activity) instanceof VerifyPhoneNumberFragment);

        // A three-digit code must show the six-digit error on the code field's layout.
        type(activity, "enter_verification_code_editText", "123");
        AppStart.tap(activity, "enter_verification_code_continue_button");
        assertEquals(activity.getString(app.meta.student.R.string.pin_six_digits),
                String.valueOf(error(activity, "verification_code_layout")));

        String code = AppStart.server().lastCodeSentTo("+15550100001");
        // As in the recovery tests, the wrong code is built so it can never equal the real one.
        type(activity, "enter_verification_code_editText", code.equals("000000") ? "111111" : "000000");
        AppStart.tap(activity, "enter_verification_code_continue_button");
        // A wrong code keeps the verify screen on top and shows a toast.
        assertTrue(AppStart.topFragment(activity) instanceof VerifyPhoneNumberFragment);
        assertEquals("The code is incorrect", ShadowToast.getTextOfLatestToast());

        type(activity, "enter_verification_code_editText", code);
        AppStart.tap(activity, "enter_verification_code_continue_button");
        // As after an e-mail sign-in, the PIN comes before Home (whose share-info notice would end the flow).
        assertTrue(AppStart.topFragment(activity) instanceof CreatePinFragment);
        assertTrue(AppPreferences.getInstance().hasAuthToken());
    }

    /**
     * Both calls enter 1234: the first sets the PIN and the second confirms it, so the two must
     * match.
     */
    private static void makePin(Activity activity) { // the PIN and its confirmation
        RegistrationStepsTest.enterPin(activity, "1234");
        RegistrationStepsTest.enterPin(activity, "1234");
    }

    @Test
    public void emailSignInWithAnUnverifiedPhoneVerifiesANumberThenMakesThePinFromHome() {
        Activity activity = AppStart.launch().get();
        AppStart.tap(activity, "login_sign_in_with_email_button");
        type(activity, "enter_email_editText", "tara@students.example");
        type(activity, "password_editText", "password123");
        AppStart.tap(activity, "sign_in_button");
        // For this account, sign-in stops at registering a phone, and the field is prefilled with
        // the number on record.
        assertTrue(AppStart.topFragment(activity) instanceof RegisterPhoneNumberFragment);
        assertEquals("+1 555-010-0006", AppStart.<TextView>view(activity, "enter_phone_number_editText").getText().toString());

        type(activity, "enter_phone_number_editText", "");
        // An empty number disables continue; a new number is then typed and verified with the code
        // sent to it.
        assertFalse(AppStart.view(activity, "continue_button").isEnabled());
        type(activity, "enter_phone_number_editText", "+15550100066");
        AppStart.tap(activity, "continue_button");
        type(activity, "enter_verification_code_editText", AppStart.server().lastCodeSentTo("+15550100066"));
        AppStart.tap(activity, "enter_verification_code_continue_button");
        // The seed student with id 6 must now be marked phone-verified on the server.
        assertEquals(1, ((Number) LoginSteps.student("6").get("phone_verified")).intValue()); // tara
        // Home, alone, puts the PIN in its place, then goes on there.
        makePin(activity);
        // After the PIN has been made, the route must reach Home.
        assertTrue(LoginSteps.routedToHome(activity));
    }

    @Test
    public void outOfDateTermsAreSignedOnAgreeThenHomeLoads() {
        Activity activity = AppStart.launch().get();
        AppStart.tap(activity, "login_sign_in_with_email_button");
        type(activity, "enter_email_editText", "bob@students.example"); // signed only revision 1
        type(activity, "password_editText", "password123");
        AppStart.tap(activity, "sign_in_button");
        // The PIN comes first, and the terms screen shows only after it.
        makePin(activity);
        assertTrue(AppStart.topFragment(activity) instanceof app.meta.student.ui.fragment.register.EulaFragment);
        // All four boxes are ticked before agree is tapped.
        for (String box : new String[] {"eula_terms_checkbox", "eula_privacy_checkbox", "eula_consent_checkbox", "eula_age_checkbox"}) {
            AppStart.tap(activity, box);
        }
        AppStart.tap(activity, "eula_agree_button");
        assertTrue(LoginSteps.routedToHome(activity));
        assertTrue(LoginSteps.showing(activity, app.meta.student.ui.fragment.metapermission.MetaPermissionFragment.class)); // NYU's notice: Home has loaded
    }

    @Test
    public void optedOutNumberOffersTheOptInMessageOrTheWayBackToLogin() {
        Activity activity = AppStart.launch().get();
        AppStart.tap(activity, "login_sign_in_with_phone_number_button");
        type(activity, "enter_phone_number_editText", "+15550100099");
        AppStart.tap(activity, "continue_button");
        assertTrue(AppStart.topFragment(activity) instanceof OptedOutFragment);

        // A messages activity is registered for this exact SENDTO intent, so tapping the opt-in
        // button resolves to it and the intent is recorded.
        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:18005550100"));
        ResolveInfo messages = new ResolveInfo();
        messages.activityInfo = new ActivityInfo();
        messages.activityInfo.packageName = "com.example.messages";
        messages.activityInfo.name = "Compose";
        Shadows.shadowOf(activity.getPackageManager()).addResolveInfoForIntent(sms, messages);
        AppStart.tap(activity, "send_message_button");
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("smsto:18005550100", started.getDataString());
        // The message body must carry the opt-in keyword, and after sending the app must return to
        // phone entry.
        assertEquals("START", started.getStringExtra("sms_body"));
        assertTrue(AppStart.topFragment(activity) instanceof EnterPhoneNumberFragment);

        // Continuing again and then cancelling must end on the login screen.
        AppStart.tap(activity, "continue_button");
        AppStart.tap(activity, "cancel_button");
        assertTrue(AppStart.topFragment(activity) instanceof LoginFragment);
    }
}
