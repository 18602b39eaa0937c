/*
 * Exercises the settings tab and the account screens for the seeded student found by alice(),
 * signed in through HomeTabsTest.signedInStart. Each test signs in afresh through
 * signedInSettings, reaches the manage-account screens through accountScreen when needed, and
 * checks both the fragment on top and the server's student record. Tests that change that record
 * (password, e-mail, phone, first name, active) put the seeded value back afterwards, mostly in a
 * finally block, so later tests find the student as seeded. Small helpers type text, read it and
 * press back, each settling the app.
 */
package app.meta.student.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.AppStart;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.ui.fragment.HomeTabsTest;
import app.meta.student.ui.fragment.login.ChangePhoneNumberFragment;
import app.meta.student.ui.fragment.login.LoginFragment;
import app.meta.student.ui.fragment.login.VerifyPhoneNumberFragment;
import app.meta.student.ui.fragment.metapermission.MetaPermissionFragment;
import app.meta.student.ui.fragment.register.CreatePinFragment;
import app.meta.student.ui.fragment.setting.BillingDetailsFragment;
import app.meta.student.ui.fragment.setting.BillingHistoryFragment;
import app.meta.student.ui.fragment.setting.ChangePasswordFragment;
import app.meta.student.ui.fragment.setting.DeactivateAccountFragment;
import app.meta.student.ui.fragment.setting.EditProfileFragment;
import app.meta.student.ui.fragment.setting.ManageAccountFragment;
import app.meta.student.ui.fragment.setting.MyDocumentListFragment;
import app.meta.student.ui.fragment.setting.SessionPlanFragment;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings menu and the account screens it leads to, for alice signed in, from Home's settings
 * tab. Change password, change e-mail, change mobile number and deactivate are opened from the
 * manage-account screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The preferences object outlives the test: the next test class starts signed out. */
    @org.junit.After
    public void signOut() {
        AppPreferences.getInstance().clear();
    }

    /** Alice signed in with a PIN, on Home's settings tab. */
    private static Activity signedInSettings() {
        // The preferences object outlives a test: a sign-up's flags from an earlier test would route
        // to the registration extras.
        AppPreferences.getInstance().clear();
        // signedInStart leaves the student on Home, and the settings tab is then opened through
        // its nav id.
        Activity activity = HomeTabsTest.signedInStart();
        AppStart.tap(activity, "nav_settings");
        return activity;
    }

    /** Alice on Home's settings tab, then manage account, then the button of that id name. */
    private static Activity accountScreen(String buttonIdName) {
        // Every account-screen test passes through manage account, so the helper opens it before
        // tapping the requested button.
        Activity activity = signedInSettings();
        AppStart.tap(activity, "settings_manage_account_button");
        AppStart.tap(activity, buttonIdName);
        return activity;
    }

    /**
     * Sets the text and settles, so any validation tied to the field has run before the next
     * check.
     */
    private static void type(Activity activity, String idName, String text) {
        ((TextView) AppStart.view(activity, idName)).setText(text);
        AppStart.settle();
    }

    private static String text(Activity activity, String idName) {
        return ((TextView) AppStart.view(activity, idName)).getText().toString();
    }

    private static Map<String, Object> alice() {
        // Finds the student by the seeded e-mail address rather than by position; it throws
        // AssertionError when no record has that address, for example while the address is
        // changed.
        for (Map<String, Object> s : AppStart.server().records("students")) {
            if ("alice@students.example".equals(((Map<?, ?>) s.get("attributes")).get("email"))) return s;
        }
        throw new AssertionError("no alice");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> attributes(Map<String, Object> record) {
        // The attributes map is used in place, so tests both read the server's values and put
        // seeded ones back through it.
        return (Map<String, Object>) record.get("attributes");
    }

    private static void backTo(Activity activity) {
        // Back pops the current screen and returns to the settings menu for the next button.
        activity.onBackPressed();
        AppStart.settle();
    }

    @Test
    public void menuButtonsOpenTheirScreensWithTheStudentsData() {
        Activity activity = signedInSettings();

        // Each menu button opens its screen filled from the student's record, and back returns to
        // the menu before the next button.
        AppStart.tap(activity, "settings_profile_button");
        assertTrue(AppStart.topFragment(activity) instanceof EditProfileFragment);
        assertEquals("Alice", text(activity, "edit_profile_firstname_text"));
        backTo(activity);

        AppStart.tap(activity, "settings_session_plan_button");
        assertTrue(AppStart.topFragment(activity) instanceof SessionPlanFragment);
        assertEquals("University of California, Berkeley", text(activity, "institution_name_text"));
        assertEquals("4 sessions remaining", text(activity, "remaining_sessions_text")); // 4 of her 6 are left
        backTo(activity);

        AppStart.tap(activity, "settings_manage_account_button");
        assertTrue(AppStart.topFragment(activity) instanceof ManageAccountFragment);
        backTo(activity);

        AppStart.tap(activity, "settings_document_button");
        assertTrue(AppStart.topFragment(activity) instanceof MyDocumentListFragment);
    }

    @Test
    public void billingHistoryListsChargesAndOpensOnesDetails() {
        Activity activity = signedInSettings();
        AppStart.tap(activity, "settings_billing_button");
        assertTrue(AppStart.topFragment(activity) instanceof BillingHistoryFragment);
        // The charge in the list shows $25.00.
        assertEquals("$25.00", text(activity, "billing_history_amount_text"));

        ((RecyclerView) AppStart.topFragment(activity).getView().findViewById(app.meta.student.R.id.recycler_view)).getChildAt(0).performClick();
        // Tapping the first row of the charge list opens that charge's details.
        AppStart.settle();
        assertTrue(AppStart.topFragment(activity) instanceof BillingDetailsFragment);
    }

    @Test
    public void changePasswordNeedsFieldsRefusesAWrongCurrentPasswordAndSavesTheNewOne() {
        Activity activity = accountScreen("manage_account_change_password_button");
        assertTrue(AppStart.topFragment(activity) instanceof ChangePasswordFragment);
        type(activity, "change_password_current_password_text", "wrongpass1");
        type(activity, "change_password_new_password_text", "newpass456");
        // The confirmation newpass4 differs from newpass456, so change stays off.
        type(activity, "change_password_confirm_new_password_text", "newpass4");
        assertFalse(AppStart.view(activity, "change_password_change_button").isEnabled());
        type(activity, "change_password_confirm_new_password_text", "newpass456");
        // With matching new passwords but an empty current password, change is still off.
        type(activity, "change_password_current_password_text", "");
        assertFalse(AppStart.view(activity, "change_password_change_button").isEnabled());
        type(activity, "change_password_current_password_text", "wrongpass1");
        AppStart.tap(activity, "change_password_change_button");
        // A wrong current password keeps the screen open and leaves the server's _password
        // unchanged.
        assertTrue(AppStart.topFragment(activity) instanceof ChangePasswordFragment);
        assertEquals("password123", attributes(alice()).get("_password"));

        type(activity, "change_password_current_password_text", "password123");
        AppStart.tap(activity, "change_password_change_button");
        // The right current password saves the new one and closes the screen.
        assertFalse(AppStart.topFragment(activity) instanceof ChangePasswordFragment);
        assertEquals("newpass456", attributes(alice()).get("_password"));
        // Puts the seeded password back so later tests can still use it.
        attributes(alice()).put("_password", "password123");
    }

    @Test
    public void changeEmailNeedsAPasswordRefusesAWrongOneAndAppliesTheNewAddress() {
        Activity activity = accountScreen("manage_account_change_email_button");
        type(activity, "change_email_email_text", "alice.new@students.example");
        // A new address alone does not enable update; a password is needed.
        assertFalse(AppStart.view(activity, "change_email_update_button").isEnabled());
        type(activity, "change_email_password_text", "wrongpass1");
        AppStart.tap(activity, "change_email_update_button");
        // After a wrong password the record still carries the old address.
        assertEquals("alice@students.example", attributes(alice()).get("email"));

        type(activity, "change_email_password_text", "password123");
        AppStart.tap(activity, "change_email_update_button");
        // alice() matches the old address and would no longer find the changed record, so it is
        // taken by position as the first students record.
        Map<String, Object> changed = AppStart.server().records("students").get(0);
        try {
            assertEquals("alice.new@students.example", attributes(changed).get("email"));
        } finally {
            // Restored even if the assertion fails, so alice() still finds the record in later
            // tests.
            attributes(changed).put("email", "alice@students.example");
        }
    }

    @Test
    public void deactivateNeedsAPasswordRefusesAWrongOneThenDeactivatesAndSignsOut() {
        Activity activity = accountScreen("manage_account_deactivate_button");
        assertTrue(AppStart.topFragment(activity) instanceof DeactivateAccountFragment);
        type(activity, "deactivate_account_email_text", "alice@students.example");
        // An e-mail without a password keeps deactivate off.
        assertFalse(AppStart.view(activity, "deactivate_account_deactivate_button").isEnabled());
        type(activity, "deactivate_account_password_text", "wrongpass1");
        AppStart.tap(activity, "deactivate_account_deactivate_button");
        assertTrue(AppStart.topFragment(activity) instanceof DeactivateAccountFragment);
        // A wrong password keeps the screen open and shows this message on the password layout.
        assertEquals("Invalid credentials.", String.valueOf(((com.google.android.material.textfield.TextInputLayout) AppStart.view(activity, "password_layout")).getError()));

        type(activity, "deactivate_account_password_text", "password123");
        AppStart.tap(activity, "deactivate_account_deactivate_button");
        try {
            // Deactivating signs out to the login screen and marks the record inactive; active is
            // set back to true afterwards, whatever the outcome.
            assertTrue(AppStart.topFragment(activity) instanceof LoginFragment);
            assertEquals(Boolean.FALSE, attributes(alice()).get("active"));
        } finally {
            attributes(alice()).put("active", true);
        }
    }

    @Test
    public void changeMobileNumberNeedsANumberRefusesAWrongCodeAndSavesTheNewNumber() {
        Activity activity = accountScreen("manage_account_change_mobile_number_button");
        assertTrue(AppStart.topFragment(activity) instanceof ChangePhoneNumberFragment);
        type(activity, "phone_number_editText", "");
        // An empty number keeps continue off.
        assertFalse(AppStart.view(activity, "continue_button").isEnabled());

        type(activity, "phone_number_editText", "5550100077");
        AppStart.tap(activity, "continue_button");
        assertTrue(AppStart.topFragment(activity) instanceof VerifyPhoneNumberFragment);
        String code = AppStart.server().lastCodeSentTo("5550100077");
        // Picks a code that surely differs from the one sent: 000000, unless that is the code
        // sent, in which case 111111.
        type(activity, "enter_verification_code_editText", code.equals("000000") ? "111111" : "000000");
        AppStart.tap(activity, "enter_verification_code_continue_button");
        // The wrong code is refused with a toast, and the verification screen stays up.
        assertEquals("The code is incorrect", ShadowToast.getTextOfLatestToast());

        type(activity, "enter_verification_code_editText", code);
        AppStart.tap(activity, "enter_verification_code_continue_button");
        try {
            // Only digits are compared, so any formatting in the stored number is ignored.
            assertEquals("5550100077", String.valueOf(attributes(alice()).get("phone")).replaceAll("\\D", ""));
            // Home again (it may put the share-info screen over itself): the number screens are closed.
            assertTrue(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments().stream().noneMatch(VerifyPhoneNumberFragment.class::isInstance));
        } finally {
            // The seeded number is put back in the +1 form it was seeded in.
            attributes(alice()).put("phone", "+15550100001");
        }
    }

    @Test
    public void manageAccountLogsOut() {
        Activity activity = signedInSettings();
        AppStart.tap(activity, "settings_manage_account_button");
        AppStart.tap(activity, "manage_account_logout_button");
        assertTrue(AppStart.topFragment(activity) instanceof LoginFragment);
    }

    @Test
    public void myDocumentsSendsADocumentByEmail() {
        Activity activity = signedInSettings();
        AppStart.tap(activity, "settings_document_button");
        // The document row shows its signing date after Signed on.
        assertTrue(text(activity, "document_signed_date_text").startsWith("Signed on "));
        // The request count before sending lets the test show that exactly one request is added.
        int before = AppStart.server().records("document_requests").size();

        AppStart.tap(activity, "send_icon");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming the dialog sends the document request to the server.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle();
        assertEquals(before + 1, AppStart.server().records("document_requests").size());
    }

    @Test
    public void editProfileNeedsAFirstNameAndSavesTheNewOne() {
        Activity activity = signedInSettings();
        AppStart.tap(activity, "settings_profile_button");
        type(activity, "edit_profile_firstname_text", " ");
        // A single space counts as no first name, so save stays off.
        assertFalse(AppStart.view(activity, "edit_profile_save_button").isEnabled());

        type(activity, "edit_profile_firstname_text", "Alicia");
        AppStart.tap(activity, "edit_profile_save_button");
        try {
            assertEquals("Alicia", attributes(alice()).get("first_name"));
            // After the save, Home is the screen again.
            assertTrue(HomeTabsTest.home(activity) instanceof app.meta.student.ui.fragment.HomeFragment);
            // The saved student keeps her university (Home would ask for it).
            assertEquals("1", app.meta.student.repository.StudentRepository.create().getCurrentStudentInfo().blockingGet().getStudent().getUniversityId());
        } finally {
            attributes(alice()).put("first_name", "Alice");
        }
    }

    @Test
    public void manageAccountTurnsOnFingerprintSignInAndOpensPinChange() {
        // The fingerprint feature and a FingerprintManager reporting hardware and one enrolled
        // fingerprint are set before sign-in, so manage account offers the fingerprint switch.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_FINGERPRINT, true);
        org.robolectric.shadows.ShadowFingerprintManager fingerprints = org.robolectric.shadow.api.Shadow.extract(
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.hardware.fingerprint.FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        Activity activity = signedInSettings();
        AppStart.tap(activity, "settings_manage_account_button");
        assertTrue(AppStart.view(activity, "settings_auth_fingerprint").isShown());
        AppStart.tap(activity, "settings_auth_fingerprint");
        // Turning the switch on stores the fingerprint preference.
        assertTrue(AppPreferences.getInstance().getAuthFingerprint());

        AppStart.tap(activity, "manage_account_change_pin_button");
        // Change PIN opens the create-PIN screen.
        assertTrue(AppStart.topFragment(activity) instanceof CreatePinFragment);
    }

    @Test
    public void sessionPlanShareInfoSwitchOpensTheUniversityPermission() {
        Activity activity = signedInSettings();
        AppStart.tap(activity, "settings_session_plan_button");
        AppStart.tap(activity, "meta_permission_switch");
        // The share-info switch on the session plan screen opens the permission screen on top.
        assertTrue(AppStart.topFragment(activity) instanceof MetaPermissionFragment);
    }
}
