/*
 * Drives the insurance form through the static helpers of RegistrationStepsTest: each test signs
 * up a fresh phone number to the checklist, opens the form through its explainer, and fills it
 * field by field as a student would. The company is chosen on the shared search screen and the
 * date of birth on the platform date picker. Results are read back from the server's records
 * through AppStart.server() and from the fragment left on top. Every helper settles the app before
 * returning, so each assertion sees the finished state.
 */
package app.meta.student.ui.register;

import static app.meta.student.ui.register.RegistrationStepsTest.on;
import static app.meta.student.ui.register.RegistrationStepsTest.signUpToChecklist;
import static app.meta.student.ui.register.RegistrationStepsTest.tap;
import static app.meta.student.ui.register.RegistrationStepsTest.top;
import static app.meta.student.ui.register.RegistrationStepsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.AppStart;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.ui.fragment.register.AddInsuranceInfoFragment;
import app.meta.student.ui.fragment.shared.InputSearchFragment;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The insurance step's form: the company search, the unlisted company and the cardholder's age. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceStepTest {

    @Before
    public void startSignedOut() {
        // Preferences persist between tests, so each test starts signed out; a PIN or token left
        // by an earlier sign-up would otherwise change where the app routes.
        AppPreferences.getInstance().clear();
    }

    /** From the start, signed up: the insurance form, reached from the checklist through its explainer. */
    private static Activity toInsuranceForm(String phone) {
        Activity a = signUpToChecklist(phone);
        tap(a, "upnext_insurance_button");
        tap(a, "insurance_explainer_button_next");
        return a;
    }

    /** Opens the company search, types the query and taps the result row with that name. */
    private static void pickCompany(Activity a, String query, String name) {
        tap(a, "add_insurance_provider_text");
        // The provider field must open the search screen on top of the form; if the tap did
        // nothing, the test fails here.
        assertTrue(top(a) instanceof InputSearchFragment);
        type(a, "search_input_text", query);
        RecyclerView rows = (RecyclerView) on(a, "recycler_view");
        // Only rows the RecyclerView has laid out are its children, so the wanted result must be
        // among the visible rows. The match is on the row's exact text, not on the query.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.equals(String.valueOf(((TextView) row.findViewById(app.meta.student.R.id.searchable_text)).getText()))) {
                row.performClick();
                AppStart.settle();
                return;
            }
        }
        // Reached only when no visible row carries the exact name, so a wrong expected name fails
        // here instead of picking another row.
        fail("no result " + name + " for " + query);
    }

    /** Sets the cardholder's date of birth on the form's date picker. */
    private static void pickDob(Activity a, int year, int month, int day) {
        tap(a, "add_insurance_dob_text");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, as in Calendar, so (1990, 0, 15) sets 15 January 1990.
        picker.updateDate(year, month, day);
        // The positive button hands the date to the form's listener, and settling lets the form
        // validate it before the caller checks.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle();
    }

    @Test
    public void insuranceStepFindsTheCompanyBySearchAndSavesTheCardholdersPlan() {
        Activity a = toInsuranceForm("4155550141");
        pickCompany(a, "Blue Shield", "Blue Shield of California");
        assertTrue(top(a) instanceof AddInsuranceInfoFragment);
        assertEquals("Blue Shield of California", String.valueOf(((TextView) on(a, "add_insurance_provider_text")).getText()));
        // A listed company keeps the free-text information field hidden.
        assertEquals(View.GONE, on(a, "add_insurance_information_layout").getVisibility());
        type(a, "add_insurance_first_name_text", "Sam");
        type(a, "add_insurance_last_name_text", "Lee");
        type(a, "add_insurance_member_id_text", "M-1234");
        pickDob(a, 1990, 0, 15);
        tap(a, "add_insurance_save_button");

        List<Map<String, Object>> plans = AppStart.server().records("insurance_plans");
        // The newest plan is the last record, the one this save appended.
        Map<String, Object> plan = plans.get(plans.size() - 1);
        assertEquals("M-1234", ((Map<?, ?>) plan.get("attributes")).get("member_id"));
        // The plan links to the chosen company through its relationships map rather than through
        // an attribute; the id must be that of the row picked above.
        assertEquals("3", ((Map<?, ?>) ((Map<?, ?>) ((Map<?, ?>) plan.get("relationships")).get("insurance_company")).get("data")).get("id"));
        // A successful save closes the form.
        assertFalse(top(a) instanceof AddInsuranceInfoFragment);
    }

    @Test
    public void anUnlistedCompanyNeedsItsInformationAndACardholderUnder18IsRefused() {
        Activity a = toInsuranceForm("4155550142");
        pickCompany(a, "Oscar", "My insurance is not listed");
        // Choosing the unlisted row shows the information field that a listed company hides.
        assertEquals(View.VISIBLE, on(a, "add_insurance_information_layout").getVisibility());
        type(a, "add_insurance_first_name_text", "Sam");
        type(a, "add_insurance_last_name_text", "Lee");
        type(a, "add_insurance_member_id_text", "M-1234");
        Calendar seventeen = Calendar.getInstance();
        // Today minus 17 years makes the cardholder exactly 17 whatever day the test runs, which
        // is under the 18 the form requires.
        seventeen.add(Calendar.YEAR, -17);
        pickDob(a, seventeen.get(Calendar.YEAR), seventeen.get(Calendar.MONTH), seventeen.get(Calendar.DAY_OF_MONTH));
        assertEquals("Enter a valid date of birth", String.valueOf(((TextInputLayout) on(a, "add_insurance_dob_layout")).getError()));
        type(a, "add_insurance_information_text", "Campus plan, card 42");
        // The information is filled but the date error remains, so the error alone keeps save off.
        assertFalse(on(a, "add_insurance_save_button").isEnabled());

        // A 1990 birth date clears the error and turns save on; emptying the information
        // afterwards turns it off again.
        pickDob(a, 1990, 0, 15);
        assertNull(((TextInputLayout) on(a, "add_insurance_dob_layout")).getError());
        assertTrue(on(a, "add_insurance_save_button").isEnabled());
        type(a, "add_insurance_information_text", "");
        assertFalse(on(a, "add_insurance_save_button").isEnabled()); // an unlisted company needs its information
        assertFalse(String.valueOf(((TextView) on(a, "add_insurance_pay_out_of_pocket_rationale_text")).getText()).isEmpty()); // shown for "Pay out of pocket"
    }
}
