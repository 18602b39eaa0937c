/*
 * Static wrapper over Firebase Analytics that sends one named event per user action. init(Context)
 * must run before any log method, because every method dereferences the shared static instance
 * that only init assigns. Without it, the first log call throws a NullPointerException. Each
 * method builds a fresh Bundle of parameters and logs it under a fixed event name. Where an id or
 * name is sent, the shared keys are user_id, item_id and item_name. Two methods do more:
 * logUniversitySelected also sets user properties, and logFilterApplied copies the current state
 * of the SpecialtyFilterStore singleton into the event.
 */
package app.meta.student.util;

import android.content.Context;
import android.os.Bundle;

import app.meta.student.domain.db.SpecialtyFilterStore;
import app.meta.student.domain.entity.Article;
import app.meta.student.domain.entity.Provider;
import app.meta.student.domain.entity.University;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Analytics {

  /**
   * Shared by every method in the class and null until init runs.
   */
  private static FirebaseAnalytics firebaseAnalytics;

  /**
   * Events without parameters still pass an empty Bundle, so the event is recorded only under its
   * name.
   */
  public static void logNudgeOkayed() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("user_nudge_okayed", bundle);

  }

  public static void logPaymentHistoryVisited() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("payment_history_visited", bundle);
  }

  public static void logPaymentSettingVisited() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("payment_setting_visited", bundle);
  }

  /**
   * The provider must be non-null, since its id and full name are read directly. The audio, video,
   * chat and selection events all send the same three parameters.
   */
  public static void logProviderAudioCall(Provider provider, String userId) {
    Bundle bundle = new Bundle();
    bundle.putString("user_id", userId);
    bundle.putString("item_id", provider.getId());
    bundle.putString("item_name", provider.getFullName());
    firebaseAnalytics.logEvent("provider_audio_call", bundle);
  }

  /**
   * Takes only the id, so this event and the report event carry no item_name.
   */
  public static void logProviderBookmarked(String providerId, String userId) {
    Bundle bundle = new Bundle();
    bundle.putString("user_id", userId);
    bundle.putString("item_id", providerId);
    firebaseAnalytics.logEvent("provider_bookmarked", bundle);
  }

  public static void logProviderChatStart(Provider provider, String userId) {
    Bundle bundle = new Bundle();
    bundle.putString("user_id", userId);
    bundle.putString("item_id", provider.getId());
    bundle.putString("item_name", provider.getFullName());
    firebaseAnalytics.logEvent("provider_chat_start", bundle);
  }

  public static void logProviderReported(String providerId, String userId) {
    Bundle bundle = new Bundle();
    bundle.putString("user_id", userId);
    bundle.putString("item_id", providerId);
    firebaseAnalytics.logEvent("provider_reported", bundle);
  }

  public static void logProviderSelected(Provider provider, String userId) {
    Bundle bundle = new Bundle();
    bundle.putString("user_id", userId);
    bundle.putString("item_id", provider.getId());
    bundle.putString("item_name", provider.getFullName());
    firebaseAnalytics.logEvent("provider_selected", bundle);
  }

  public static void logProviderVideoCall(Provider provider, String userId) {
    Bundle bundle = new Bundle();
    bundle.putString("user_id", userId);
    bundle.putString("item_id", provider.getId());
    bundle.putString("item_name", provider.getFullName());
    firebaseAnalytics.logEvent("provider_video_call", bundle);
  }

  /**
   * A quick tip is logged by id alone, with no user id attached.
   */
  public static void logQuicktipSelected(String quicktipId) {
    Bundle bundle = new Bundle();
    bundle.putString("item_id", quicktipId);
    firebaseAnalytics.logEvent("quicktip_selected", bundle);
  }

  public static void logResetPassword() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("reset_password", bundle);
  }

  public static void logSessionPlanVisited() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("session_plan_visited", bundle);
  }

  public static void logVisitSettings() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("visit_settings", bundle);
  }

  public static void logEmailSignIn() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("email_sign_in", bundle);
  }

  public static void logPhoneSignIn() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("phone_sign_in", bundle);
  }

  public static void logSignUp() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("sign_up", bundle);
  }

  public static void logTermsAccepted() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("terms_accepted", bundle);
  }

  /**
   * Besides the event, this sets university_id and university_name as user properties. These
   * persist on the Firebase side and are attached to later events from this user, not just this
   * one.
   */
  public static void logUniversitySelected(University university, String userId) {
    Bundle bundle = new Bundle();
    bundle.putString("user_id", userId);
    bundle.putString("item_id", university.getId());
    bundle.putString("item_name", university.getName());
    firebaseAnalytics.logEvent("university_selected", bundle);
    firebaseAnalytics.setUserProperty("university_id", university.getId());
    firebaseAnalytics.setUserProperty("university_name", university.getName());
  }

  /**
   * Logged with no parameters, so the deactivation event does not say which user it was.
   */
  public static void logSettingAccDeactivated() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("setting_acc_deactivated", bundle);

  }

  public static void logUserEmailChanged() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("user_email_changed", bundle);
  }

  public static void logLogout() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("logout", bundle);
  }

  public static void logSettingPassword() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("setting_password", bundle);
  }

  public static void logSettingPin() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("setting_pin", bundle);

  }

  public static void logVisitChats() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("visit_chats", bundle);
  }

  public static void logVisitHome() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("visit_home", bundle);
  }

  /**
   * Sends only the user id and no item, unlike the single-provider events.
   */
  public static void logVisitProviders(String userId) {
    Bundle bundle = new Bundle();
    bundle.putString("user_id", userId);
    firebaseAnalytics.logEvent("visit_providers", bundle);
  }

  /**
   * FirebaseAnalytics.getInstance returns the app-wide instance, so calling init again just stores
   * the same object. Any Context works because the library resolves the application from it.
   */
  public static void init(Context context) {
    firebaseAnalytics = FirebaseAnalytics.getInstance(context);
  }

  /**
   * The article must be non-null, and its title is sent as item_name.
   */
  public static void logBuzzSelected(Article buzz) {
    Bundle bundle = new Bundle();
    bundle.putString("item_id", buzz.getId());
    bundle.putString("item_name", buzz.getTitle());
    firebaseAnalytics.logEvent("buzz_selected", bundle);
  }

  public static void logVisitBuzz() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("visit_buzz", bundle);
  }

  public static void logChangePhoneNumberVisited() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("change_phone_number_visited", bundle);
  }

  public static void logContactSettingChanged() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("contact_setting_changed", bundle);
  }

  public static void logContactSettingVisited() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("contact_setting_visited", bundle);
  }

  /**
   * Snapshots the filter store as it is when called, so the event reflects whatever state the
   * store holds at that moment. The store singleton is fetched for each value, not cached.
   */
  public static void logFilterApplied(String userId) {
    Bundle bundle = new Bundle();
    bundle.putString("user_id", userId);
    // The location parameter is left out entirely when no location is saved, because calling
    // getPlaceId on a null location would throw.
    if (SpecialtyFilterStore.getInstance().getSavedLocation() != null) {
      bundle.putString("filter_location",
          SpecialtyFilterStore.getInstance().getSavedLocation().getPlaceId());
    }
    bundle.putString("filter_specialities",
        SpecialtyFilterStore.getInstance().getSelectedSpecialtyNamesString());
    bundle.putString("filter_provider_name",
        SpecialtyFilterStore.getInstance().getSearchText());
    // Boolean filter flags are stored with putBoolean, so they arrive as true or false rather than
    // as strings.
    bundle.putBoolean("filter_is_online", SpecialtyFilterStore.getInstance().isFilterActive());
    bundle.putBoolean("filter_accepting_clients", SpecialtyFilterStore.getInstance().isShowAll());
    bundle.putBoolean("filter_use_current_location",
        SpecialtyFilterStore.getInstance().isHasLocationFilter());
    bundle.putBoolean("filter_insurance_only", SpecialtyFilterStore.getInstance().isHasLawyer());
    // Each attribute group is turned into a single string by getSelectorsString before it is sent.
    bundle.putString("filter_gender",
        SpecialtyFilterStore.getInstance().getSelectorsString(SpecialtyFilterStore.getInstance().getSelectedAttributes()));
    bundle.putString("filter_languages", SpecialtyFilterStore.getInstance()
        .getSelectorsString(SpecialtyFilterStore.getInstance().getAppliedAttributes()));
    bundle.putString("filter_therapy_style", SpecialtyFilterStore.getInstance()
        .getSelectorsString(SpecialtyFilterStore.getInstance().getDraftAttributes()));
    bundle.putString("filter_faiths", SpecialtyFilterStore.getInstance()
        .getSelectorsString(SpecialtyFilterStore.getInstance().getSelectedSpecialFilters()));

    firebaseAnalytics.logEvent("filter_applied", bundle);
  }

  public static void logFilterOpen() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("filter_open", bundle);
  }

  /**
   * Records the new switch state, so one event name covers both turning fingerprint sign-in on and
   * turning it off.
   */
  public static void logFingerprintSettingChanged(boolean isChecked) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("fingerprint_auth_enabled", isChecked);
    firebaseAnalytics.logEvent("fingerprint_setting_changed", bundle);
  }

  public static void logForgotPasswordVisited() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("forgot_password_visited", bundle);
  }

  public static void logForgotPin() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("forgot_pin", bundle);
  }

  public static void logGovtIdChanged() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("govt_id_changed", bundle);
  }

  public static void logGovtIdVisited() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("govt_id_visited", bundle);
  }

  public static void logHotlineInfoClicked() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("hotline_info_clicked", bundle);
  }

  public static void logInsuranceSettingChanged() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("insurance_setting_changed", bundle);
  }

  public static void logInsuranceSettingVisited() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("insurance_setting_visited", bundle);

  }

  public static void logManageAccVisited() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("manage_acc_visited", bundle);

  }

  public static void logMatchCounselorClicked() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("match_counselor_clicked", bundle);
  }

  public static void logMyDocsVisited() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("my_docs_visited", bundle);

  }

  public static void logMyProfileSaved() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("my_profile_saved", bundle);
  }

  public static void logMyProfileVisited() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("my_profile_visited", bundle);
  }

  public static void logPaymentCardAdded() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("payment_card_added", bundle);

  }

  /**
   * The nudge lifecycle is tracked as separate parameterless events: generated, viewed, okayed,
   * canceled and un-generated.
   */
  public static void logUserNudgeGenerated() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("user_nudge_generated", bundle);
  }

  public static void logUserNudgeCanceled() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("user_nudge_canceled", bundle);
  }

  public static void logUserNudgeViewed() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("user_nudge_viewed", bundle);
  }

  public static void logUserNudgeUnGenerated() {
    Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("user_nudge_un_generated", bundle);
  }
}
