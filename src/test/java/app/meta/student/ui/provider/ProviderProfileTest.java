/*
 * Verifies what the provider profile shows and what its controls do. openProfile logs in, fetches
 * and stores page 1 of mental-health providers for the stored student, then asks the Navigator to
 * show a profile by id, as a row does. tapRow instead finds a name in the providers tab and clicks
 * its nearest clickable ancestor. screen picks the fragment in the main container, while text and
 * chips read a text view or chip group by id name. The order in openProfile matters: the profile
 * reads its provider from the stored page, so the page must be stored before showProviderProfile
 * runs.
 */
package app.meta.student.ui.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.meta.student.AppStart;
import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.domain.dao.StudentDao;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.entity.Student;
import app.meta.student.domain.providerquery.ProviderFilters;
import app.meta.student.net.request.PaginationRequest;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.repository.LoginRepository;
import app.meta.student.ui.fragment.HomeTabsTest;
import app.meta.student.ui.fragment.provider.ConsentDocumentsFragment;
import app.meta.student.ui.fragment.provider.profile.ReportProviderFragment;
import app.meta.student.ui.fragment.provider.profile.RootProviderProfileFragment;

import app.meta.student.repository.RatingService;
import app.meta.student.api.ApiClient;
import app.meta.student.net.request.PatientRelationshipRequest;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The provider profile: tapped in a row of the providers tab (tapRow), or, for a provider no row
 * of alice's shows, opened as a row opens it (Navigator.showProviderProfile) once the provider
 * list has stored its page (openProfile).
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderProfileTest {

    /**
     * Login must finish before the user id is read, and the student must be read before the page
     * can be loaded for them.
     */
    static FragmentActivity openProfile(String providerId) {
        FragmentActivity activity = AppStart.launch().get();
        LoginRepository.getInstance()
                .login("alice@students.example", "password123", RequestFactory.withStudentDetails()).blockingGet();
        // Page size 20, page number 1: the first page of the mental-health list, the page a row
        // loads first.
        PaginationRequest page = new PaginationRequest(20);
        page.setPageNumber(1);
        // The database read is moved to the io scheduler and awaited with blockingGet, so the
        // student is available for the page request.
        Student student = StudentDao.getInstance().getStudent(AppPreferences.getInstance().getUserId().blockingGet())
                .subscribeOn(Schedulers.io()).blockingGet();
        ProviderFilters.loadProvidersPage(ProviderFilters.MENTAL_HEALTH, student, page).blockingGet();
        Navigator.getInstance().showProviderProfile(providerId);
        // settle lets the fragment transaction and the profile's loads finish before callers
        // assert.
        AppStart.settle();
        return activity;
    }

    /** The screen on top: the last fragment in the container (Glide adds a headless one). */
    static Fragment screen(FragmentActivity activity) {
        // getFragments keeps the order fragments were added in, so the last one in the container
        // is the top screen. Fragments added without a container have id 0 and are skipped.
        // Returns null when nothing is in the container.
        Fragment top = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fragment_container) {
                top = fragment;
            }
        }
        return top;
    }

    static String text(Activity activity, String idName) {
        return ((TextView) AppStart.view(activity, idName)).getText().toString();
    }

    /** Taps the providers tab's row of the provider with that name, as a student does. */
    static void tapRow(Activity activity, String name) {
        ArrayList<View> names = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the name, ignoring case, so the
        // id filter keeps only provider name views; get() throws when no row shows the name.
        activity.getWindow().getDecorView().findViewsWithText(names, name, View.FIND_VIEWS_WITH_TEXT);
        View row = names.stream().filter(view -> view.getId() == R.id.provider_list_name_text).findFirst().get();
        // The name text itself is not clickable; the click handler sits on an ancestor, reached by
        // climbing parents.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        AppStart.settle();
        assertTrue(screen((FragmentActivity) activity) instanceof RootProviderProfileFragment);
    }

    /** The texts of the chips of a profile section's chip group. */
    static List<String> chips(Activity activity, String groupIdName) {
        ViewGroup group = AppStart.view(activity, groupIdName);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Every child of the group is cast to TextView, which holds for groups made only of
            // chips.
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void profileShowsTheProviderInItsSections() {
        FragmentActivity activity = openProfile("1");

        assertTrue(screen(activity) instanceof RootProviderProfileFragment);
        assertEquals("Dr. Maya Chen", text(activity, "provider_profile_name_text"));
        // Only the bracketed count at the end of the rating text is asserted, here 25.
        assertTrue(text(activity, "provider_profile_rating_text").endsWith(" (25)"));
        assertEquals("Online", text(activity, "provider_profile_online_text"));
        assertEquals("Maya Chen works with students on anxiety, depression, academic pressure.",
                text(activity, "provider_profile_about_text"));
    }

    @Test
    public void practiceHoursSpecialtiesAndCredentialsComeFromTheStoredPage() {
        FragmentActivity activity = openProfile("1"); // Room keeps one provider per practice: its own

        assertEquals("Telegraph Avenue Office", text(activity, "provider_profile_practice_name_text"));
        assertEquals("2450 Telegraph Ave, Berkeley, CA 94704", text(activity, "provider_profile_practice_address_text"));
        assertTrue(text(activity, "provider_profile_monday_hour_text").startsWith("09:00"));
        // Compared through the string resource, so the check follows the app's own text for a
        // closed day.
        assertEquals(activity.getString(R.string.closed), text(activity, "provider_profile_sunday_hour_text"));
        // The stored page gives this provider four specialization chips.
        assertEquals(4, ((android.view.ViewGroup) AppStart.view(activity, "provider_profile_specializations_group")).getChildCount());
        assertEquals("LIC-01001", text(activity, "credential_license_number_text"));
    }

    @Test
    public void firmAndAttributesOfARowsProviderComeFromItsStoredPage() {
        Activity activity = HomeTabsTest.signedInStart();
        AppStart.tap(activity, "nav_providers");
        tapRow(activity, "Sofia Ramirez LMFT");

        assertEquals("Bay Area Wellness Group", text(activity, "provider_profile_firm_name_text"));
        assertEquals("Group practice serving Bay Area students.", text(activity, "provider_profile_firm_details_text"));
        assertEquals(List.of("Female"), chips(activity, "provider_profile_gender_group"));
        assertEquals(List.of("Christian"), chips(activity, "provider_profile_faiths_group"));
        assertEquals(List.of("English", "Spanish"), chips(activity, "provider_profile_languages_group"));
        assertEquals(List.of("Cognitive Behavioral (CBT)", "Acceptance and Commitment (ACT)"),
                chips(activity, "provider_profile_therapy_styles_group"));
        assertEquals(List.of("format", "session_length"), chips(activity, "provider_profile_ethnicity_group"));
    }

    @Test
    public void insuranceCompanySharedByTwoProvidersIsShownOnBothProfiles() {
        Activity activity = HomeTabsTest.signedInStart();
        AppStart.tap(activity, "nav_providers");
        tapRow(activity, "Sofia Ramirez LMFT");
        // Chips are compared in order; the student health plan entry is the company the two
        // providers share.
        assertEquals(List.of("Aetna", "Cigna", "Student Health Insurance Plan (SHIP)"),
                chips(activity, "provider_insurances_group"));

        // Back to the tab and into a second row, so the shared company is read from the second
        // provider's profile as well.
        activity.onBackPressed();
        AppStart.settle();
        tapRow(activity, "Dr. Maya Chen PsyD");
        assertEquals(List.of("Anthem Blue Cross", "Blue Shield of California", "Student Health Insurance Plan (SHIP)"),
                chips(activity, "provider_insurances_group"));
    }

    @Test
    public void reportOpensFromTheProfileWithItsButtonOffUntilAReasonIsTyped() {
        FragmentActivity activity = openProfile("1");
        AppStart.tap(activity, "provider_profile_report_provider_text");

        assertTrue(screen(activity) instanceof ReportProviderFragment);
        // Nothing has been typed yet, so the button starts disabled.
        assertFalse(AppStart.view(activity, "report_provider_report_button").isEnabled());
    }

    @Test
    public void ratingAnInteractedProviderIsSavedThenDiscontinuingHidesTheOption() {
        FragmentActivity activity = openProfile("1");
        View discontinue = AppStart.view(activity, "provider_profile_discontinue_provider_text");
        // The discontinue option is visible only because the student has interacted with this
        // provider.
        assertEquals(View.VISIBLE, discontinue.getVisibility());

        // The fourth star gives a rating of 4, confirmed both by the toast and by the rating
        // service's stored value.
        AppStart.tap(activity, "star_4");
        assertEquals("Thank you for rating this provider.", ShadowToast.getTextOfLatestToast());
        assertEquals(4, RatingService.getInstance().getRating("1").blockingGet().getRating(), 0);

        AppStart.tap(activity, "provider_profile_discontinue_provider_text");
        // The same view reference is checked, so the option is hidden in place on the profile, not
        // by leaving it.
        assertEquals(View.GONE, discontinue.getVisibility());
    }

    @Test
    public void pendingInvitationOpensTheConsentDocuments() {
        // Same setup as consentDocumentsOfPendingInvitation: launch, login, then a relationship
        // with provider "2" so its profile shows a pending invitation.
        AppStart.launch();
        LoginRepository.getInstance()
                .login("alice@students.example", "password123", RequestFactory.withStudentDetails()).blockingGet();
        ApiClient.getService().createPatientRelationship(PatientRelationshipRequest.createRelationshipRequest("2",
                AppPreferences.getInstance().getUserId().blockingGet())).blockingGet();
        FragmentActivity activity = openProfile("2");

        AppStart.tap(activity, "provider_invitation_button");
        assertTrue(screen(activity) instanceof ConsentDocumentsFragment);
        // The finish button is visible as soon as the consent screen opens.
        assertEquals(View.VISIBLE, AppStart.view(activity, "consent_documents_finish_button").getVisibility());
    }
}
