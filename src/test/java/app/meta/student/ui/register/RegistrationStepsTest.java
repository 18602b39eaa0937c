/*
 * Walks a new student from the create-PIN screen through the checklist's contact, insurance,
 * payment and government-id steps, each test starting from a fresh sign-up under its own phone
 * number. Its static helpers are the shared driver that InsuranceStepTest also uses: on finds a
 * view by id name on the top screen, type and tap change that view and then settle the app, and
 * signUpToPin and signUpToChecklist build on SignUpTest.signUpToEmail. Outcomes are checked in the
 * server's records read through AppStart.server() and in which fragment ends on top.
 */
package app.meta.student.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.AppStart;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.ui.fragment.register.AddContactInformationFragment;
import app.meta.student.ui.fragment.register.AddInsuranceInfoFragment;
import app.meta.student.ui.fragment.register.PaymentMethodListFragment;
import app.meta.student.ui.fragment.register.CreatePinFragment;
import app.meta.student.ui.fragment.register.SecondaryRegistrationFragment;

import com.stripe.android.Stripe;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** After the profile: the PIN, the paperwork checklist and its four steps, as a new student goes. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationStepsTest {

    @Before
    public void startSignedOut() {
        // Preferences persist between tests, so each test starts signed out and gets a fresh
        // sign-up rather than a stored PIN.
        AppPreferences.getInstance().clear();
    }

    /** The top screen: the last fragment with a view (Glide adds a headless one). */
    static Fragment top(Activity a) {
        List<Fragment> all = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
        // getFragments lists fragments in the order they were added, so walking from the end finds
        // the most recent fragment with a view first. The result is null when no fragment has a
        // view.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getView() != null) return all.get(i);
        }
        return null;
    }

    static View on(Activity a, String id) {
        // The id is resolved from its resource name at run time, so a misspelt name gives 0,
        // findViewById returns null, and the caller fails on the cast or call. Only the top screen
        // is searched, because screens below it may hold views with the same id.
        return top(a).getView().findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    static void type(Activity a, String id, String text) {
        ((TextView) on(a, id)).setText(text);
        AppStart.settle();
    }

    static void tap(Activity a, String id) {
        // performClick would still run the listener of a disabled view, so tapping a disabled
        // control is made a failure instead of a silent pass.
        if (!on(a, id).isEnabled()) throw new AssertionError(id + " is disabled: a touch does nothing");
        on(a, id).performClick();
        AppStart.settle();
    }

    /** From the start through the EULA, phone, e-mail and profile: the create-PIN screen. */
    static Activity signUpToPin(String phone) {
        Activity a = SignUpTest.signUpToEmail(phone);
        // The e-mail is built from the phone number, so tests that use different numbers sign up
        // different addresses.
        type(a, "enter_email_editText", "s" + phone + "@students.example");
        tap(a, "continue_button");
        type(a, "profile_firstName_editText", "Sam");
        type(a, "profile_lastName_editText", "Lee");
        tap(a, "profile_location_editText");
        // Row 0 of the address results is the current-location row, so row 1 below is the first
        // searched address; row 0 of the university results is picked.
        type(a, "search_input_text", "Berkeley");
        ((RecyclerView) on(a, "recycler_view")).getChildAt(1).performClick();
        AppStart.settle();
        tap(a, "profile_university_editText");
        type(a, "search_input_text", "Stanford"); // asks no share-info consent
        ((RecyclerView) on(a, "recycler_view")).getChildAt(0).performClick();
        AppStart.settle();
        // Saving the profile leads to the create-PIN screen, and the activity is returned there.
        tap(a, "profile_save_button");
        return a;
    }

    public static void enterPin(Activity a, String pin) {
        // The PIN input's view id name is simply edit.
        TextView input = (TextView) on(a, "edit");
        input.setText(pin);
        // PinLayout checks the PIN after a short delay: run the looper's clock just up to it (a
        // first pass or a mismatch clears the input; a confirmed PIN is stored).
        while (input.length() == 4 && !AppPreferences.getInstance().isPinSet()) {
            // Each pass advances the main looper to its next scheduled task only. The loop stops
            // as soon as the input is cleared or the PIN is stored, so it does not run later
            // delayed work ahead of the caller.
            ShadowLooper.runMainLooperToNextTask();
        }
        AppStart.settle();
    }

    /** From the start, signed up and PIN set: the paperwork checklist. */
    static Activity signUpToChecklist(String phone) {
        Activity a = signUpToPin(phone);
        // The first entry is accepted and cleared; the matching second entry confirms and stores
        // the PIN, which leads on to the checklist.
        enterPin(a, "1357");
        enterPin(a, "1357");
        return a;
    }

    @Test
    public void newStudentSetsThePinTwiceAndReachesThePaperworkChecklist() {
        Activity a = signUpToPin("4155550111");
        enterPin(a, "1357");
        enterPin(a, "2468");
        // A mismatched second entry (1357 then 2468) keeps the create-PIN screen up and stores
        // nothing.
        assertTrue(top(a) instanceof CreatePinFragment);
        assertEquals("Set a security PIN", String.valueOf(((TextView) on(a, "create_pin_title_text")).getText())); // starts over
        assertTrue(!AppPreferences.getInstance().isPinSet());

        // After starting over, two matching entries store 1357, which is read back from
        // preferences, and the registration screen follows.
        enterPin(a, "1357");
        enterPin(a, "1357");

        assertTrue(AppPreferences.getInstance().isPinSet());
        assertEquals("1357", AppPreferences.getInstance().getUserPin().blockingGet());
        assertTrue(String.valueOf(top(a)), top(a) instanceof SecondaryRegistrationFragment);
    }

    /** The server's record of a type that belongs to the student with this e-mail prefix's phone. */
    static Map<String, Object> attributesOfLast(String type) {
        // Takes the last record of the type, the one the latest save appended; an empty list
        // throws IndexOutOfBoundsException.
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
        // Twelve digits is not accepted, so save stays off even though the name and relationship
        // are filled.
        type(a, "contact_information_emergency_contact_phone_text", "415555012345");
        type(a, "contact_information_emergency_contact_relationship_text", "Parent");
        assertFalse(on(a, "contact_information_button_save").isEnabled());
        // Ten digits is accepted, which leaves the missing permission as the only reason save is
        // off.
        type(a, "contact_information_emergency_contact_phone_text", "4155550123");
        assertFalse(on(a, "contact_information_button_save").isEnabled()); // no permission yet
        // Giving the e-mail permission is enough to enable save.
        tap(a, "contact_information_permission_email");
        tap(a, "contact_information_button_save");

        assertEquals("Pat Lee", attributesOfLast("emergency_contacts").get("name"));
        assertFalse(top(a) instanceof AddContactInformationFragment);
    }

    @Test
    public void insuranceStepPayingOutOfPocketSavesThePlan() {
        Activity a = signUpToChecklist("4155550113");
        tap(a, "upnext_insurance_button");
        tap(a, "insurance_explainer_button_next");
        assertFalse(on(a, "add_insurance_save_button").isEnabled()); // own insurance needs the card's fields
        ((Spinner) on(a, "add_insurance_status_chooser")).setSelection(4); // pay out of pocket
        // Settling lets the form react to the new spinner choice before tap checks that save is
        // enabled.
        AppStart.settle();
        tap(a, "add_insurance_save_button");

        // The plan is saved with the source pocket and no card fields.
        assertEquals("pocket", attributesOfLast("insurance_plans").get("insurance_source"));
        assertFalse(top(a) instanceof AddInsuranceInfoFragment);
    }

    @Test
    public void paymentStepAddsACardOnceStripeIssuesATokenAndShowsTheDecline() {
        Activity a = signUpToChecklist("4155550114");
        tap(a, "upnext_payment_button");
        tap(a, "payment_explainer_button_next");
        tap(a, "payment_method_add_new_card_button");
        type(a, "add_payment_card_number", "4242424242424242");
        type(a, "add_payment_exp_month", "12");
        type(a, "add_payment_exp_year", "2030");
        type(a, "add_payment_cvc", "123");
        type(a, "add_payment_cardholder_name", "Sam Lee");
        // An expiry year of 2020 is in the past, so the form keeps submit off; setting 2030 again
        // turns it back on.
        type(a, "add_payment_exp_year", "2020");
        assertFalse(on(a, "add_payment_submit_button").isEnabled()); // an expired card
        type(a, "add_payment_exp_year", "2030");
        // The count taken before submitting lets the test show that the decline added no card.
        int cards = AppStart.server().records("payment_methods").size();
        tap(a, "add_payment_submit_button");
        // With no token issued the card is declined, and the message appears as the error of the
        // card-number field.
        assertEquals("Your card was declined.", String.valueOf(((TextView) on(a, "add_payment_card_number")).getError()));
        assertEquals(cards, AppStart.server().records("payment_methods").size());

        // Makes the next token requests succeed with this token; the finally block resets it to
        // null so later tests see declines again, even if the tap fails.
        Stripe.issueTokensForTests("tok_standin_visa");
        try {
            tap(a, "add_payment_submit_button");
        } finally {
            Stripe.issueTokensForTests(null);
        }
        // With a token the server gains exactly one payment method, and the method list is back on
        // top.
        assertEquals(cards + 1, AppStart.server().records("payment_methods").size());
        assertTrue(top(a) instanceof PaymentMethodListFragment);
    }

    @Test
    public void governmentIdStepUploadsThePickedPhoto() throws Exception {
        Activity a = signUpToChecklist("4155550115");
        tap(a, "upnext_legal_button");
        tap(a, "legal_explainer_button_next");
        // The step reads the picked photo from storage, so the read permission is granted before
        // the pick starts.
        Shadows.shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // Registers an activity for the image GET_CONTENT intent, so the shadow package manager
        // can resolve that intent.
        Shadows.shadowOf(a.getPackageManager()).addResolveInfoForIntent(pick, resolving("com.example.gallery"));
        tap(a, "register_legal_id_add_id_text");
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, 1, 1); // choose a photo
        AppStart.settle();
        // The intent the app started is kept so that the result can be delivered against that same
        // request.
        Intent started = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, started.getAction());

        // The returned photo is a temporary .png file with a few bytes in it, sent back as a file
        // URI in the result intent.
        File photo = File.createTempFile("legal_id", ".png");
        Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        Shadows.shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppStart.settle();
        ((Spinner) on(a, "register_legal_id_identification_type_chooser")).setSelection(3);
        AppStart.settle();
        // Photo and identification type are set, but without consent save stays off.
        assertFalse(on(a, "register_legal_id_save_button").isEnabled()); // no consent yet
        tap(a, "register_legal_id_consent_checkbox");
        tap(a, "register_legal_id_save_button");

        // The upload is checked twice: the file record reports uploaded, and the newest student's
        // identification_src points into uploads/.
        assertEquals("uploaded", attributesOfLast("files").get("status"));
        Map<String, Object> student = AppStart.server().records("students").get(AppStart.server().records("students").size() - 1);
        @SuppressWarnings("unchecked")
        Map<String, Object> attributes = (Map<String, Object>) student.get("attributes");
        assertTrue(String.valueOf(attributes.get("identification_src")).contains("uploads/"));
    }

    static ResolveInfo resolving(String packageName) {
        // Builds a minimal ResolveInfo with only a package name and an activity name derived from
        // it, for example com.example.gallery.Pick, which is enough for the shadow package manager
        // to list an answer to the intent.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Pick";
        return info;
    }
}
