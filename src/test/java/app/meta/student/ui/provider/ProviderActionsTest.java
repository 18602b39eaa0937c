/*
 * Exercises the actions on a provider profile: reporting, favouriting (also after the server has
 * deactivated the provider), going back, and signing consent documents. Tests reach the profile
 * either through the providers tab or by creating a patient relationship on the server and opening
 * the profile directly, which gives it a pending invitation. Server effects are checked by
 * counting records before and after an action, so the assertions hold whatever earlier tests left
 * in the records. The helpers are package-visible or public so the other profile tests can reuse
 * them.
 */
package app.meta.student.ui.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.meta.student.AppStart;
import app.meta.student.api.ApiClient;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.net.request.PatientRelationshipRequest;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.repository.LoginRepository;
import app.meta.student.ui.fragment.HomeFragment;
import app.meta.student.ui.fragment.HomeTabsTest;
import app.meta.student.ui.fragment.provider.ConsentDocumentsFragment;
import app.meta.student.ui.fragment.provider.profile.RootProviderProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What a student does on a provider's profile opened from its row: report it, leave it, sign its
 * consent documents.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderActionsTest {

    /**
     * Opens a profile from the providers tab; the final assertion catches a tap that landed
     * anywhere but a provider profile.
     */
    static Activity profileFromProvidersTab() {
        Activity activity = HomeTabsTest.signedInStart();
        AppStart.tap(activity, "nav_providers");
        AppStart.tap(activity, "provider_list_view");
        AppStart.settle(); // the profile reads its provider from Room, which settling on the network can outrun
        assertTrue(ProviderProfileTest.screen((FragmentActivity) activity) instanceof RootProviderProfileFragment);
        return activity;
    }

    @Test
    public void reportIsOffBeforeAnInteractionAndIsSentWithItsReasonAfterOne() {
        Activity activity = profileFromProvidersTab(); // Carlos Mendoza: no interaction, so no report
        // A disabled report control is how the profile shows that the student has no interaction
        // with this provider.
        assertFalse(AppStart.view(activity, "provider_profile_report_provider_text").isEnabled());
        // Back to the tab, then opens the provider the student has interacted with, whose report
        // control is enabled.
        activity.onBackPressed();
        AppStart.settle();
        ProviderProfileTest.tapRow(activity, "Dr. Maya Chen PsyD"); // alice's provider
        // Counted before reporting, so the new report is the record at index reports below.
        int reports = AppStart.server().records("reports").size();
        AppStart.tap(activity, "provider_profile_report_provider_text");

        ((TextView) AppStart.view(activity, "report_provider_reason_text")).setText("Rude in chat");
        AppStart.tap(activity, "report_provider_report_button");

        assertEquals(reports + 1, AppStart.server().records("reports").size());
        // With reports entries before the action, get(reports) is the one appended by this report;
        // its attributes carry the typed reason.
        assertEquals("Rude in chat", ((java.util.Map<?, ?>) AppStart.server().records("reports").get(reports).get("attributes")).get("reason"));
        // After sending, the app returns to the profile rather than staying on the report screen.
        assertTrue(ProviderProfileTest.screen((FragmentActivity) activity) instanceof RootProviderProfileFragment);
    }

    @Test
    public void favouritingAProviderDeactivatedMeanwhileShowsTheDialogWhoseProvidersButtonGoesBack() {
        Activity activity = profileFromProvidersTab(); // Carlos Mendoza, the counselor row's one provider
        // The provider with id 13 is deactivated on the server record after the profile has
        // loaded, so the app learns of it only when favouriting.
        java.util.Map<String, Object> carlos = AppStart.server().records("providers").stream()
                .filter(p -> "13".equals(p.get("id"))).findFirst().get();
        @SuppressWarnings("unchecked") java.util.Map<String, Object> attributes = (java.util.Map<String, Object>) carlos.get("attributes");
        attributes.put("active", false);
        try {
            org.robolectric.Shadows.shadowOf(activity).clickMenuItem(app.meta.student.R.id.provider_profile_favorite_icon);
            AppStart.settle();

            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertEquals("Provider disconnected", ((TextView) dialog.findViewById(app.meta.student.R.id.title)).getText().toString());
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            AppStart.settle();
            assertTrue(HomeTabsTest.home(activity) instanceof HomeFragment);
        } finally {
            // Restored in finally because the server records outlive this test and other tests
            // open this provider.
            attributes.put("active", true);
        }
    }

    @Test
    public void favouriteIsAddedAndRemovedFromTheProfilesActionBar() {
        Activity activity = profileFromProvidersTab(); // Carlos Mendoza, not one of alice's favourites
        // The favourite icon is an action-bar item, so the bar must be showing for the tap to
        // reach it.
        assertTrue(((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar().isShowing());
        int favourites = AppStart.server().records("favorites").size();
        // Two taps toggle the favourite: one record is added, then removed, leaving the count as
        // it was.
        AppStart.tap(activity, "provider_profile_favorite_icon");
        assertEquals(favourites + 1, AppStart.server().records("favorites").size());
        AppStart.tap(activity, "provider_profile_favorite_icon");
        assertEquals(favourites, AppStart.server().records("favorites").size());
    }

    @Test
    public void backFromTheProfileReturnsToHome() {
        Activity activity = profileFromProvidersTab();
        activity.onBackPressed();
        AppStart.settle();
        // Back from a profile opened via the tab lands on Home, not on the providers tab.
        assertTrue(HomeTabsTest.home(activity) instanceof HomeFragment);
    }

    /** The consent documents screen, opened from the header of a provider whose invitation is pending. */
    public static FragmentActivity consentDocumentsOfPendingInvitation() {
        // The app is launched before login, and login completes before the user id is read for the
        // relationship request.
        AppStart.launch();
        LoginRepository.getInstance()
                .login("alice@students.example", "password123", RequestFactory.withStudentDetails()).blockingGet();
        // Creating a relationship between provider "2" and this student on the server is what
        // gives that profile its pending invitation button.
        ApiClient.getService().createPatientRelationship(PatientRelationshipRequest.createRelationshipRequest("2",
                AppPreferences.getInstance().getUserId().blockingGet())).blockingGet();
        // openProfile launches and logs in again; the relationship created above stays on the
        // server.
        FragmentActivity activity = ProviderProfileTest.openProfile("2");
        AppStart.tap(activity, "provider_invitation_button");
        assertTrue(ProviderProfileTest.screen(activity) instanceof ConsentDocumentsFragment);
        return activity;
    }

    @Test
    public void initialsForBothDocumentsCloseTheScreenWithTheNoticeLeftUnanswered() {
        FragmentActivity activity = consentDocumentsOfPendingInvitation();
        // Counted before signing, so the assertion only measures this screen's signatures.
        int signatures = AppStart.server().records("signatures").size();

        ((TextView) AppStart.view(activity, "consent_documents_hipaa_initials_text")).setText("AS");
        ((TextView) AppStart.view(activity, "consent_documents_consent_initials_text")).setText("AS");
        // With only the two required initials and the notice untouched, finishing still signs both
        // documents and returns to the profile.
        AppStart.tap(activity, "consent_documents_finish_button");

        assertEquals(signatures + 2, AppStart.server().records("signatures").size());
        assertTrue(ProviderProfileTest.screen(activity) instanceof RootProviderProfileFragment);
    }

    @Test
    public void initialsForBothDocumentsSignThemAndTheAnsweredNoticeClosesTheScreen() {
        FragmentActivity activity = consentDocumentsOfPendingInvitation();
        int signatures = AppStart.server().records("signatures").size();

        ((TextView) AppStart.view(activity, "consent_documents_hipaa_initials_text")).setText("AS");
        // One set of initials is not enough: finish stays disabled until both required documents
        // have initials.
        assertFalse(AppStart.view(activity, "consent_documents_finish_button").isEnabled());
        ((TextView) AppStart.view(activity, "consent_documents_consent_initials_text")).setText("AS");
        // The optional share-info notice is answered too (declined: accepting it would change
        // alice's notice for the tests after this one); the screen closes once all are done.
        AppStart.tap(activity, "consent_documents_notice_decline_check");
        ((TextView) AppStart.view(activity, "consent_documents_notice_initials_text")).setText("AS");
        AppStart.tap(activity, "consent_documents_finish_button");

        // Still two signatures: answering the notice does not add one to the signatures records.
        assertEquals(signatures + 2, AppStart.server().records("signatures").size());
        assertTrue(ProviderProfileTest.screen(activity) instanceof RootProviderProfileFragment);
        // My documents names the provider beside the newest signatures.
        app.meta.student.core.Navigator.getInstance().showMyDocuments();
        AppStart.settle();
        // A non-empty doctor name shows the new signatures are linked to the provider.
        assertFalse(AppStart.<TextView>view(activity, "document_doctor_name_text").getText().toString().isEmpty());
    }
}
