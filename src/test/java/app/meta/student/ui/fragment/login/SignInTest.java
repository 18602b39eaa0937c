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

import java.util.Map;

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

    private static CharSequence error(Activity activity, String layoutIdName) {
        return AppStart.<TextInputLayout>view(activity, layoutIdName).getError();
    }

    @Test
    public void emailSignInRefusesAWrongPasswordThenLandsOnPinCreation() {
        Activity activity = AppStart.launch().get();
        AppStart.tap(activity, "login_sign_in_with_email_button");

        type(activity, "enter_email_editText", "alice@students.example");
        assertTrue(!AppStart.view(activity, "sign_in_button").isEnabled());

        type(activity, "password_editText", "wrong-password");
        AppStart.tap(activity, "sign_in_button");
        assertEquals(activity.getString(app.meta.student.R.string.email_password_incorrect),
                String.valueOf(error(activity, "password_layout")));

        type(activity, "password_editText", "password123");
        AppStart.tap(activity, "sign_in_button");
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

        type(activity, "enter_verification_code_editText", "123");
        AppStart.tap(activity, "enter_verification_code_continue_button");
        assertEquals(activity.getString(app.meta.student.R.string.pin_six_digits),
                String.valueOf(error(activity, "verification_code_layout")));

        String code = AppStart.server().lastCodeSentTo("+15550100001");
        type(activity, "enter_verification_code_editText", code.equals("000000") ? "111111" : "000000");
        AppStart.tap(activity, "enter_verification_code_continue_button");
        assertTrue(AppStart.topFragment(activity) instanceof VerifyPhoneNumberFragment);
        assertEquals("The code is incorrect", ShadowToast.getTextOfLatestToast());

        type(activity, "enter_verification_code_editText", code);
        AppStart.tap(activity, "enter_verification_code_continue_button");
        assertTrue(LoginSteps.routedToHome(activity));
        assertTrue(AppPreferences.getInstance().hasAuthToken());
    }

    @Test
    public void phoneSignInWithoutAPinMakesItFromHomeThenGoesOnThere() {
        Activity activity = AppStart.launch().get();
        AppStart.tap(activity, "login_sign_in_with_phone_number_button");
        type(activity, "enter_phone_number_editText", "+15550100005"); // leo: Home has no notice to ask first
        AppStart.tap(activity, "continue_button");
        type(activity, "enter_verification_code_editText", AppStart.server().lastCodeSentTo("+15550100005"));
        AppStart.tap(activity, "enter_verification_code_continue_button");
        for (int pass = 0; pass < 2; pass++) { // the PIN and its confirmation, checked after PinLayout's delay
            TextView pin = AppStart.view(activity, "edit");
            pin.setText("1234");
            while (pin.length() == 4 && !AppPreferences.getInstance().isPinSet()) org.robolectric.shadows.ShadowLooper.runMainLooperToNextTask();
            AppStart.settle();
        }
        // Home goes on: leo, who has no last name, is asked to complete his profile.
        assertEquals(activity.getString(app.meta.student.R.string.title_complete_profile), String.valueOf(
                ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).<TextView>findViewById(app.meta.student.R.id.title).getText()));
    }

    @Test
    public void emailSignInWithAnUnverifiedPhoneAsksForTheNumberThenVerifiesIt() {
        Map<String, Object> alice = LoginSteps.alice();
        alice.put("phone_verified", 0);
        try {
            Activity activity = AppStart.launch().get();
            AppStart.tap(activity, "login_sign_in_with_email_button");
            type(activity, "enter_email_editText", "alice@students.example");
            type(activity, "password_editText", "password123");
            AppStart.tap(activity, "sign_in_button");
            assertTrue(AppStart.topFragment(activity) instanceof RegisterPhoneNumberFragment);
            assertEquals("+1 555-010-0001", AppStart.<TextView>view(activity, "enter_phone_number_editText").getText().toString());

            type(activity, "enter_phone_number_editText", "");
            assertFalse(AppStart.view(activity, "continue_button").isEnabled());
            type(activity, "enter_phone_number_editText", "+15550100001");
            AppStart.tap(activity, "continue_button");
            assertTrue(AppStart.topFragment(activity) instanceof VerifyPhoneNumberFragment);

            type(activity, "enter_verification_code_editText", AppStart.server().lastCodeSentTo("+15550100001"));
            AppStart.tap(activity, "enter_verification_code_continue_button");
            assertTrue(LoginSteps.routedToHome(activity));
            assertEquals(1, ((Number) alice.get("phone_verified")).intValue());
        } finally {
            alice.put("phone_verified", 1);
        }
    }

    @Test
    public void optedOutNumberOffersTheOptInMessageOrTheWayBackToLogin() {
        Activity activity = AppStart.launch().get();
        AppStart.tap(activity, "login_sign_in_with_phone_number_button");
        type(activity, "enter_phone_number_editText", "+15550100099");
        AppStart.tap(activity, "continue_button");
        assertTrue(AppStart.topFragment(activity) instanceof OptedOutFragment);

        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:18005550100"));
        ResolveInfo messages = new ResolveInfo();
        messages.activityInfo = new ActivityInfo();
        messages.activityInfo.packageName = "com.example.messages";
        messages.activityInfo.name = "Compose";
        Shadows.shadowOf(activity.getPackageManager()).addResolveInfoForIntent(sms, messages);
        AppStart.tap(activity, "send_message_button");
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("smsto:18005550100", started.getDataString());
        assertEquals("START", started.getStringExtra("sms_body"));
        assertTrue(AppStart.topFragment(activity) instanceof EnterPhoneNumberFragment);

        AppStart.tap(activity, "continue_button");
        AppStart.tap(activity, "cancel_button");
        assertTrue(AppStart.topFragment(activity) instanceof LoginFragment);
    }
}
