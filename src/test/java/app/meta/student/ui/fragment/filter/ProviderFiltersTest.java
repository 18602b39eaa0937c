/*
 * Robolectric tests of the provider filter screen reached from the providers tab. Each test picks
 * one kind of filter (faith, session format, name, basic or advanced specialty, insurance, or the
 * device location), applies it, and checks which provider sections and headers are shown and what
 * SpecialtyFilterStore holds. SpecialtyFilterStore is a singleton that outlives each test, so
 * @Before clears filters and search text before launching, and @After clears every selection the
 * tests can make, including location. Without that, a choice could leak into the next test. The
 * helpers withText, collectNames and names find views by exact text or by the provider-name id.
 */
package app.meta.student.ui.fragment.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.meta.student.AppStart;
import app.meta.student.R;
import app.meta.student.domain.db.SpecialtyFilterStore;
import app.meta.student.ui.fragment.HomeTabsTest;
import app.meta.student.ui.fragment.register.AddInsuranceInfoFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The filter step opened from the providers tab: attribute lists and the no-results state. */
@RunWith(RobolectricTestRunner.class)
public class ProviderFiltersTest {
    private Activity activity;

    @Before
    public void openFiltersFromProvidersTab() {
        // Cleared before launching, so the screen starts without choices left over from an earlier
        // test in the same process.
        SpecialtyFilterStore.getInstance().clearAllFilters();
        SpecialtyFilterStore.getInstance().setSearchText(null);
        activity = HomeTabsTest.signedInStart();
        // The filter screen is opened the way a user reaches it: the providers tab, then the
        // add-filter text.
        AppStart.tap(activity, "nav_providers");
        AppStart.tap(activity, "add_filter_text");
    }

    @After
    public void clearChosenFilters() {
        // Teardown also clears selected specialties, filterables and location, because the tests
        // set these through the UI and the singleton keeps them.
        SpecialtyFilterStore.getInstance().clearAllFilters();
        SpecialtyFilterStore.getInstance().clearSelectedSpecialties();
        SpecialtyFilterStore.getInstance().clearFilterables();
        SpecialtyFilterStore.getInstance().setSearchText(null);
        SpecialtyFilterStore.getInstance().setLocation(null, null);
    }

    /**
     * Returns View.VISIBLE, INVISIBLE or GONE for the view with that id name; the tests use it to
     * check which sections and headers are shown.
     */
    private int visibility(String idName) {
        return AppStart.view(activity, idName).getVisibility();
    }

    @Test
    public void faithChosenFromItsListNarrowsTheRows() {
        AppStart.tap(activity, "filter_faith_text");
        assertTrue(AppStart.topFragment(activity) instanceof FilterChildrenFragment);
        TextView first = AppStart.view(activity, "txt_filter_child_title");
        // The first title found in the tree is taken as the first row. The click goes to the
        // label's parent row rather than to the label itself.
        assertEquals("Buddhist", first.getText().toString());
        ((View) first.getParent()).performClick();
        AppStart.tap(activity, "filter_select");
        // Select only returns to the root filter screen; apply is tapped before the store and the
        // rows are checked.
        assertTrue(AppStart.topFragment(activity) instanceof RootFilterFragment);

        AppStart.tap(activity, "filter_apply_button");

        assertEquals("Buddhist", SpecialtyFilterStore.getInstance().getSelectedSpecialFilters().iterator().next().getName());
        // The only counselor (Christian) drops out; Buddhist mental-health providers stay.
        assertEquals(View.GONE, visibility("institution_counselors_fragment"));
        assertEquals(View.VISIBLE, visibility("mental_health_providers_fragment"));
    }

    /** The first visible view under root whose text is the given one. */
    private static TextView withText(View root, String text) {
        // Searches depth-first, children in index order, and returns the first TextView whose text
        // equals the string exactly, or null if none does. String.contentEquals compares only the
        // characters, so styling spans on the text don't affect the match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void sessionFormatChosenFromItsMetadataListNarrowsTheRows() {
        ViewGroup panel = AppStart.view(activity, "filter_constraint_layout");
        // A metadata row: its type label, value, arrow, divider, then the touch area over them.
        panel.getChildAt(panel.indexOfChild(withText(panel, "Sessions")) + 4).performClick();
        AppStart.settle();
        assertTrue(AppStart.topFragment(activity) instanceof EnhancedFilterChildrenFragment);

        ((View) withText(AppStart.view(activity, "list_children"), "audio").getParent()).performClick();
        // The "audio" row is found by its label and clicked through its parent; selecting and
        // applying then take one tap each.
        AppStart.tap(activity, "filter_select");
        AppStart.tap(activity, "filter_apply_button");

        // Sofia Ramirez offers audio sessions; the counselor Carlos Mendoza does not.
        assertEquals(View.GONE, visibility("institution_counselors_fragment"));
        assertEquals(View.VISIBLE, visibility("mental_health_providers_fragment"));
    }

    @Test
    public void nameMatchingNobodyShowsNoResultsAndHidesFavorites() {
        ((TextView) AppStart.view(activity, "filter_name_edit_text")).setText("Nobody");
        AppStart.tap(activity, "filter_apply_button");

        // With a name that matches no provider, every list is empty, so the no-results header must
        // show and the favorites section must be hidden.
        assertEquals(View.VISIBLE, visibility("provider_no_results_found_header"));
        assertEquals(View.GONE, visibility("favorite_providers_fragment"));
    }

    @Test
    public void basicSpecialtyShownOnceFilteredNarrowsTheRows() {
        ((TextView) AppStart.view(activity, "filter_name_edit_text")).setText("Jordan");
        // The name filter is applied first and the screen reopened, so the specialty chosen next
        // is added on top of the stored name.
        AppStart.tap(activity, "filter_apply_button");
        AppStart.tap(activity, "add_filter_text");

        AppStart.tap(activity, "basic_filter_anxious_text");
        AppStart.tap(activity, "filter_apply_button");

        // The store must hold exactly the one specialty name, and no provider matching both the
        // name and the specialty may remain in the providers section.
        assertEquals("Anxiety and Stress", SpecialtyFilterStore.getInstance().getSelectedSpecialtyNamesString());
        assertEquals(View.GONE, visibility("mental_health_providers_fragment"));
    }

    /** Provider names shown in one row. */
    private List<String> names(String rowId) {
        // Collects names in tree order under the section with that id name, so the list follows
        // the section's child order.
        List<String> names = new ArrayList<>();
        collectNames(AppStart.view(activity, rowId), names);
        return names;
    }

    private static void collectNames(View view, List<String> names) {
        // The id is checked before the descent, and the cast assumes every view with this id is a
        // TextView; ViewGroups are searched whatever their id.
        if (view.getId() == R.id.provider_list_name_text) names.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectNames(((ViewGroup) view).getChildAt(i), names);
        }
    }

    @Test
    public void specialtyFromTheAdvancedPanelNarrowsTheRows() {
        AppStart.tap(activity, "filter_specialty_tab");
        AppStart.tap(activity, "basic_filter_advanced_filter_text");
        ViewGroup advanced = AppStart.view(activity, "specialties_holder");
        // The advanced holder must offer one specialty and must not offer the other.
        assertTrue(withText(advanced, "Mood") != null && withText(advanced, "Student legal help") == null);

        // Here the label itself takes the click, unlike the list rows above, where the click goes
        // to the parent.
        withText(advanced, "Grief").performClick();
        AppStart.tap(activity, "filter_apply_button");

        assertEquals("Grief", SpecialtyFilterStore.getInstance().getSelectedSpecialtyNamesString());
        // Of the Californian providers only Jordan Lee works with grief; the counselor does not.
        assertEquals(List.of("Jordan Lee LMFT"), names("mental_health_providers_fragment"));
        assertEquals(View.GONE, visibility("institution_counselors_fragment"));
    }

    @Test
    public void insuranceChosenFromTheFilterDecidesWhoIsInNetwork() {
        // The add-insurance row shows once the online filter is on.
        AppStart.tap(activity, "filter_online_switch");
        AppStart.tap(activity, "filter_apply_button");
        AppStart.tap(activity, "add_filter_text");
        // The insurance row is reached only after the online filter has been applied and the
        // filter screen reopened.
        AppStart.tap(activity, "filter_add_insurance_text");
        assertTrue(AppStart.topFragment(activity) instanceof AddInsuranceInfoFragment);
        AppStart.tap(activity, "add_insurance_provider_text");
        ((TextView) AppStart.view(activity, "search_input_text")).setText("Aetna");
        // Settling lets the search results update for the typed text before the matching result's
        // row is clicked through its parent.
        AppStart.settle();
        ((View) withText(AppStart.topFragment(activity).getView(), "Aetna").getParent()).performClick();
        AppStart.settle();
        // First name, last name and member id are given as id-name and value pairs and set
        // directly; the date step that follows settles afterwards.
        for (String[] field : new String[][] {{"add_insurance_first_name_text", "Alice"},
                {"add_insurance_last_name_text", "Anderson"}, {"add_insurance_member_id_text", "AET-1001"}}) {
            ((TextView) AppStart.view(activity, field[0])).setText(field[1]);
        }
        AppStart.tap(activity, "add_insurance_dob_text");
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 0 is January; the positive button confirms the date
        // into the form.
        picker.updateDate(2001, 0, 15);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle();
        // With the plan, both names, the member id and the birth date filled, the save button must
        // be enabled.
        assertTrue(AppStart.view(activity, "add_insurance_save_button").isEnabled());
        AppStart.tap(activity, "add_insurance_save_button");
        // Saved; for a registered student the form stays open, and Back returns to the filter.
        activity.onBackPressed();
        AppStart.settle();

        // The only-my-insurance switch is turned on after the plan has been saved, so the rows are
        // judged against that saved plan.
        AppStart.tap(activity, "filter_only_my_insurance_switch");
        AppStart.tap(activity, "filter_apply_button");

        // Maya Chen takes the student health plan Alice had, not Aetna; Sofia Ramirez takes both.
        assertEquals(List.of("Sofia Ramirez LMFT"), names("mental_health_providers_fragment"));
    }

    /** The device's geocoder: the address of the stand-in's Anchorage place (region not supported). */
    @Implements(Geocoder.class)
    public static class AnchorageGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "3211 Providence Dr, Anchorage");
            return List.of(address);
        }
    }

    @Test
    @Config(shadows = AnchorageGeocoder.class)
    public void currentLocationByGpsInAnUnsupportedRegionShowsThatState() {
        // The location permission, location services, the GPS provider and a last known GPS fix
        // are all set up, so the app can get a current position from the LocationManager. The fix
        // carries the current time.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(61.1894);
        fix.setLongitude(-149.826);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // Turning on the current-location switch must show the text below. That text has more than
        // the shadow's single address line, so it is not that line verbatim.
        AppStart.tap(activity, "filter_change_address_switch");
        assertEquals("3211 Providence Dr, Anchorage, AK 99508, USA",
                ((TextView) AppStart.view(activity, "filter_location_value_text_view")).getText().toString());

        AppStart.tap(activity, "filter_apply_button");
        // After apply, the store holds a location display id, the unsupported-region header and
        // body are shown, and the providers section is hidden.
        assertEquals("ChIJstandin-anchorage", SpecialtyFilterStore.getInstance().getLocationDisplayId());
        assertEquals(View.VISIBLE, visibility("provider_region_not_supported_found_header"));
        assertTrue(((TextView) AppStart.view(activity, "provider_region_not_supported_found_body")).getText()
                .toString().contains("Alaska"));
        assertEquals(View.GONE, visibility("mental_health_providers_fragment"));
    }
}
