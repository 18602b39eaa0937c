/*
 * Central screen router for the app: one lazily created instance turns requests from the rest of
 * the app into fragment transactions through the inherited add, replace and tag helpers, and into
 * intents for the browser, the store, settings, video players and calls. Several screens are
 * registered under shared tags (TAG_ALL_EXPLAINERS, TAG_GENERIC_FILTER,
 * TAG_SECONDARY_REGISTRATION, HOME), and navigateByStudentStatus later looks these tags up in the
 * fragment manager to decide where to pop back to. The intent methods read the stored context
 * reference on each call and do nothing once it has been cleared. startCall instead uses the
 * context its caller passes.
 */
package app.meta.student.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.meta.student.MetaApp;
import app.meta.student.MetaPinLockObserver;
import app.meta.student.R;
import app.meta.student.domain.chat.ChatThreadItem;
import app.meta.student.domain.chat.ProviderItem;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.entity.ChatThreadListItem;
import app.meta.student.domain.entity.MetaDataType;
import app.meta.student.domain.entity.ParentFilter;
import app.meta.student.domain.entity.Provider;
import app.meta.student.domain.entity.Student;
import app.meta.student.domain.entity.StudentCharge;
import app.meta.student.ui.activity.MetaCallActivity;
import app.meta.student.util.CrashReporter;
import app.meta.student.ui.fragment.HomeFragment;
import app.meta.student.ui.fragment.buzz.BuzzArticleFragment;
import app.meta.student.ui.fragment.chat.ChatDetailFragment;
import app.meta.student.ui.fragment.filter.EnhancedFilterChildrenFragment;
import app.meta.student.ui.fragment.filter.FilterChildrenFragment;
import app.meta.student.ui.fragment.filter.RootFilterFragment;
import app.meta.student.ui.fragment.lock.PinLockDialogFragment;
import app.meta.student.ui.fragment.login.ChangePhoneNumberFragment;
import app.meta.student.ui.fragment.login.EnterEmailFragment;
import app.meta.student.ui.fragment.login.EnterPhoneNumberFragment;
import app.meta.student.ui.fragment.login.ForgotPasswordFragment;
import app.meta.student.ui.fragment.login.LoginFragment;
import app.meta.student.ui.fragment.login.OptedOutFragment;
import app.meta.student.ui.fragment.login.RegisterPhoneNumberFragment;
import app.meta.student.ui.fragment.login.SignInWithEmailFragment;
import app.meta.student.ui.fragment.login.VerifyEmailFragment;
import app.meta.student.ui.fragment.login.VerifyPhoneNumberFragment;
import app.meta.student.ui.fragment.metapermission.MetaPermissionFragment;
import app.meta.student.ui.fragment.provider.ConsentDocumentsFragment;
import app.meta.student.ui.fragment.provider.DocumentFragment;
import app.meta.student.ui.fragment.provider.profile.ReportProviderFragment;
import app.meta.student.ui.fragment.provider.profile.RootProviderProfileFragment;
import app.meta.student.ui.fragment.register.AddContactInformationFragment;
import app.meta.student.ui.fragment.register.AddInsuranceInfoFragment;
import app.meta.student.ui.fragment.register.AddPaymentMethodFragment;
import app.meta.student.ui.fragment.register.ContactExplainerFragment;
import app.meta.student.ui.fragment.register.CreatePinFragment;
import app.meta.student.ui.fragment.register.EulaFragment;
import app.meta.student.ui.fragment.register.InsuranceExplainerFragment;
import app.meta.student.ui.fragment.register.LegalExplainerFragment;
import app.meta.student.ui.fragment.register.PaymentMethodExplainerFragment;
import app.meta.student.ui.fragment.register.PaymentMethodListFragment;
import app.meta.student.ui.fragment.register.ProfileFragment;
import app.meta.student.ui.fragment.register.RegisterEmailFragment;
import app.meta.student.ui.fragment.register.RegisterLegalIdFragment;
import app.meta.student.ui.fragment.register.SecondaryRegistrationFragment;
import app.meta.student.ui.fragment.setting.BillingDetailsFragment;
import app.meta.student.ui.fragment.setting.ChangeEmailFragment;
import app.meta.student.ui.fragment.setting.ChangePasswordFragment;
import app.meta.student.ui.fragment.setting.DeactivateAccountFragment;
import app.meta.student.ui.fragment.setting.SettingsFragment;
import app.meta.student.ui.fragment.setting.BillingHistoryFragment;
import app.meta.student.ui.fragment.setting.EditProfileFragment;
import app.meta.student.ui.fragment.setting.ManageAccountFragment;
import app.meta.student.ui.fragment.setting.MyDocumentListFragment;
import app.meta.student.ui.fragment.setting.NewPasswordFragment;
import app.meta.student.ui.fragment.setting.SessionPlanFragment;
import app.meta.student.ui.fragment.shared.InputAddressFragment;
import app.meta.student.ui.fragment.shared.InputSearchFragment;
import app.meta.student.ui.fragment.shared.RegionNotSupportedFragment;
import app.meta.student.ui.fragment.shared.SponsorDialogFragment;
import app.meta.student.ui.fragment.webview.MetaWebFragment;

import common.ui.navigation.base.BaseNavigator;

public final class Navigator extends BaseNavigator {

  /**
   * Creates the instance on the first call, and every later call returns that same object from the
   * static field below.
   */
  public static Navigator getInstance() {
    if (navigator == null) {
      navigator = new Navigator();
    }

    return navigator;
  }

  private static Navigator navigator;

  private boolean hasGenericFilter() {
    return hasFragmentTag("TAG_GENERIC_FILTER");
  }

  private boolean hasSecondaryRegistration() {
    return hasFragmentTag("TAG_SECONDARY_REGISTRATION");
  }

  /**
   * True only when a fragment manager is available and it holds a fragment under the tag. With no
   * manager, isHomeShowing and both has-checks report false.
   */
  private boolean hasFragmentTag(String tag) {
    FragmentManager fragmentManager = getFragmentManager();
    return fragmentManager != null && fragmentManager.findFragmentByTag(tag) != null;
  }

  /**
   * An intent resolves when the package manager finds an activity to handle it. playVideo uses
   * this to skip starting an intent that nothing can handle.
   */
  private boolean canResolveIntent(final Context context, final Intent intent) {
    return intent.resolveActivity(context.getPackageManager()) != null;
  }

  public void showAddContactInformation() {
    addFragment(AddContactInformationFragment.newInstance());
  }

  /**
   * showNow commits the dialog transaction at once instead of queuing it, so the returned fragment
   * is already attached when the caller gets it. No tag is given, so hasFragmentTag cannot find
   * it.
   */
  public PinLockDialogFragment showPinLockDialog() {
    PinLockDialogFragment fragment = PinLockDialogFragment.newInstance();
    fragment.showNow(getFragmentManager(), null);
    return fragment;
  }

  /**
   * Unlike showCreatePin, which adds the same screen, this replaces the current fragment and
   * passes false as the back-stack flag (the flag the EULA methods take from their arguments).
   */
  public void replaceWithCreatePin() {
    replaceFragment(CreatePinFragment.newInstance(), false);
  }

  public void showSponsorDialog() {
    SponsorDialogFragment.newInstance().showNow(getFragmentManager(), null);
  }

  /**
   * Opens the URI in a Custom Tab with no title, a URL bar that hides on scroll, the default share
   * item and the primary color. The color is resolved through the application instance, while the
   * tab is launched from the stored context.
   */
  public void openCustomTab(Uri uri) {
    final Context context = contextReference.get();
    if (context == null) return;

    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

    builder.setShowTitle(false);
    builder.enableUrlBarHiding();
    builder.addDefaultShareMenuItem();

    builder.setToolbarColor(ContextCompat.getColor(MetaApp.getInstance(), R.color.colorPrimary));
    CustomTabsIntent customTabsIntent = builder.build();
    customTabsIntent.launchUrl(context, uri);
  }

  public void showSignInWithEmail() {
    addFragment(SignInWithEmailFragment.newInstance());
  }

  public void showProfile() {
    addFragment(ProfileFragment.newInstance());
  }

  public void showVerifyEmail(String languageCode, String email) {
    addFragment(VerifyEmailFragment.newInstance(languageCode, email));
  }

  public void showEnterEmail(String languageCode) {
    addFragment(EnterEmailFragment.newInstance(languageCode));
  }

  public void showVerifyPhoneNumber(String languageCode, String number) {
    addFragment(VerifyPhoneNumberFragment.newInstance(languageCode, number));
  }

  public void showEnterPhoneNumber() {
    addFragment(EnterPhoneNumberFragment.newInstance());
  }

  /**
   * Binds to the Chrome package and asks it to warm up ahead of a later custom tab. The boolean
   * result is ignored, so a device without Chrome simply gets no warm-up.
   */
  public void openChrome() {
    final Context context = contextReference.get();
    if (context == null) return;

    CustomTabsClient.connectAndInitialize(context, "com.android.chrome");
  }

  /**
   * Open filter screen.
   */
  public void showFilterChildren(@ParentFilter String maybeCurrentChild) {
    replaceFragment(FilterChildrenFragment.newInstance(maybeCurrentChild), true);
  }

  /**
   * Open category filter screen.
   */
  public void showEnhancedFilterChildren(
      MetaDataType filterType,
      String maybeCurrentChild
      ) {
    replaceFragment(EnhancedFilterChildrenFragment.newInstance(filterType, maybeCurrentChild), true);
  }

  /**
   *  Open root filter screen.
   */
  public void showRootFilter() {
    addFragment(RootFilterFragment.newInstance());
  }

  /**
   * Only an AppCompatActivity context is finished. Any other context, or a cleared reference,
   * makes this a no-op.
   */
  public void closeActivity() {
    final Context context = contextReference.get();
    if (context == null) return;

    if(context instanceof AppCompatActivity) {
      ((AppCompatActivity)context).finish();
    }
  }

  public void showForgotPassword() {
    addFragment(ForgotPasswordFragment.newInstance());
  }

  /**
   *  Decides where to land the user after the onboarding check.
   *
   * @param student currently logged in student
   */
  public void navigateByStudentStatus(Student student) {
    // A null status counts as incomplete. In this branch the secondary registration check comes
    // before the generic filter check, and both apply only while Home is showing. For example,
    // with Home, secondary registration and the insurance filter all present, the stack is popped
    // to TAG_SECONDARY_REGISTRATION with true, and popBackStack is not called.
    if  (student.getStatus() == null || !student.getStatus().isComplete()) {
      if (getInstance().hasSecondaryRegistration() && getInstance().isHomeShowing()) {
        getInstance().popBackStackTo("TAG_SECONDARY_REGISTRATION", true);
      } else if (getInstance().hasGenericFilter() && getInstance().isHomeShowing()) {
        getInstance().popBackStack();
      } else if (isHomeShowing()) {
        // With Home showing but neither tagged screen present, the stack is popped back to the
        // shared explainer tag. Without Home, Home is rebuilt on a cleared stack.
        getInstance().popBackStackTo("TAG_ALL_EXPLAINERS", false);
      } else {
        getInstance().showHome();
      }
    } else {
      // A complete status resets both extras flags before any navigation, and this branch never
      // checks the generic filter tag. Popping to the secondary registration tag passes false
      // here, where the incomplete branch passes true.
      AppPreferences.getInstance().setRegisterExtras(false);
      AppPreferences.getInstance().setFourSquareExtras(false);
      if (getInstance().hasSecondaryRegistration() && getInstance().isHomeShowing()) {
        getInstance().popBackStackTo("TAG_SECONDARY_REGISTRATION", false);
      } else if (isHomeShowing()) {
        getInstance().popBackStackTo("TAG_ALL_EXPLAINERS", false);
      } else {
        getInstance().showHome();
      }
    }
  }

  public boolean isHomeShowing() {
    return hasFragmentTag("HOME");
  }

  /**
   * Clearing first leaves Home as the only screen. The HOME tag is what isHomeShowing and
   * navigateByStudentStatus look for.
   */
  public void showHome() {
    clearBackStack();
    replaceFragmentWithTag(HomeFragment.newInstance(), "HOME",false);
  }

  public void showInputAddress(Fragment target, String maybeCurrentValue) {
    Fragment fragment = InputAddressFragment.newInstance(maybeCurrentValue);
    // The target fragment is registered with the fixed request code 438, so results from the
    // address screen reach the target under that code.
    fragment.setTargetFragment(target, 438);
    replaceFragment(fragment, true);
  }

  public void showInputSearch(Fragment target, int resultId, String hint) {
    Fragment fragment = InputSearchFragment.newInstance();
    // resultId becomes the request code that the target sees with the search result.
    fragment.setTargetFragment(target, resultId);
    addFragment(fragment);
  }

  public void showInputSearchWithQuery(Fragment target, int resultId, String hint, String existingQuery) {
    Fragment fragment = InputSearchFragment.newInstanceWithValue(existingQuery);
    fragment.setTargetFragment(target, resultId);
    addFragment(fragment);
  }

  public void showInsuranceExplainer() {
    // Each explainer screen is added under the shared TAG_ALL_EXPLAINERS tag, which
    // navigateByStudentStatus pops back to.
    addFragmentWithTag(InsuranceExplainerFragment.newInstance(),"TAG_ALL_EXPLAINERS");
  }

  public void showAddInsuranceInfo() {
    addFragment(AddInsuranceInfoFragment.newInstance());
  }

  public void showAddInsuranceInfoAsFilter() {
    // The same screen as showAddInsuranceInfo, but tagged TAG_GENERIC_FILTER, so that for an
    // incomplete status with Home showing, navigateByStudentStatus removes it with a single
    // popBackStack.
    addFragmentWithTag(AddInsuranceInfoFragment.newInstance(),"TAG_GENERIC_FILTER");
  }

  public void showLegalExplainer() {
    addFragmentWithTag(LegalExplainerFragment.newInstance(),"TAG_ALL_EXPLAINERS");
  }

  public void showLogin() {
    replaceFragment(LoginFragment.newInstance(), false);
  }

  public void showManageAccount() {
    addFragment(ManageAccountFragment.newInstance());
  }

  public void showMyDocuments() {
    addFragment(MyDocumentListFragment.newInstance());
  }

  public void showEditProfile() {
    addFragment(EditProfileFragment.newInstance());
  }

  public void openPlayStore(String appPackageName) {
    final Context context = contextReference.get();
    if (context == null) return;
    // The market scheme targets the store app. When no activity handles it, startActivity throws
    // ActivityNotFoundException and the web store page is opened instead, with no further catch.
    try {
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
          "market://details?id=" + appPackageName)));
    } catch (ActivityNotFoundException anfe) {
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
          "https://play.google.com/store/apps/details?id=" + appPackageName)));
    }
  }

  public void showSessionPlan() {
    addFragment(SessionPlanFragment.newInstance());
  }

  public void showNewPassword() {
    addFragment(NewPasswordFragment.newInstance());
  }

  public void showMetaWeb(String url) {
    addFragment(MetaWebFragment.newInstance(url));
  }

  public void showOptedOut(String reason) {
    addFragment(OptedOutFragment.newInstance(reason));
  }

  public void showPaymentMethodExplainer() {
    addFragmentWithTag(PaymentMethodExplainerFragment.newInstance(),"TAG_ALL_EXPLAINERS");
  }

  public void showPaymentMethodList() {
    addFragment(PaymentMethodListFragment.newInstance());
  }

  public void showProviderWithTarget(String providerId, String slotName, String requestId, Fragment target) {
    addFragment(DocumentFragment.newInstance(providerId,slotName,requestId,target));
  }

  public void playVideo(String url) {
    final Context context = contextReference.get();
    if (context == null) return;

    Uri uri = Uri.parse(url);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    intent.setDataAndType(uri, "video/*");

    if (canResolveIntent(context, intent)) {
      // The PIN lock observer is marked locked just before leaving for the player, and only when
      // an activity was found.
      MetaPinLockObserver.getInstance().setLocked(true);
      context.startActivity(intent);
    }
  }

  public void showProviderProfile(String providerId) {
    // Goes through showFragment, unlike the add and replace helpers used for the other provider
    // screens.
    showFragment(RootProviderProfileFragment.newInstance(providerId));
  }

  public void showRegionNotSupported(String city, String state) {
    replaceFragment(RegionNotSupportedFragment.newInstance(city, state), true);
  }

  public void showRegisterEmail() {
    addFragment(RegisterEmailFragment.newInstance());
  }

  public void showRegisterLegalId() {
    addFragment(RegisterLegalIdFragment.newInstance());
  }

  public void showAddPaymentMethod() {
    addFragment(AddPaymentMethodFragment.newInstance());
  }

  public void showSecondaryRegistration(boolean pop) {
    // The pop argument is passed straight to replaceFragmentWithTag, while the fragment is always
    // built with the popup option set to false.
    replaceFragmentWithTag(SecondaryRegistrationFragment.newInstanceWithPopup(false), "TAG_SECONDARY_REGISTRATION", pop);
  }

  public void showBillingDetails(StudentCharge studentCharge) {
    addFragment(BillingDetailsFragment.newInstance(studentCharge));
  }

  public void showRegisterPhoneNumber(String languageCode) {
    addFragment(RegisterPhoneNumberFragment.newInstance(languageCode));
  }

  public void showBillingHistory() {
    addFragment(BillingHistoryFragment.newInstance());
  }

  public void showReportProvider(String caregiverId) {
    addFragment(ReportProviderFragment.newInstance(caregiverId));
  }

  public void openLocationSettings() {
    final Context context = contextReference.get();
    if (context == null) return;
    context.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
  }

  public void showChangePhoneNumber() {
    addFragment(ChangePhoneNumberFragment.newInstance());
  }

  public void showBuzzArticle(String token) {
    addFragment(BuzzArticleFragment.newInstance(token));
  }

  public void showCreatePin() {
    addFragment(CreatePinFragment.newInstance());
  }

  public void startCall(Context context, String sessionId, String token) {
    Intent intent = MetaCallActivity.createIntent(context, sessionId, token);
    // FLAG_ACTIVITY_NEW_TASK lets the call screen start from a context that is not an Activity,
    // such as the application context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  public void showChatThread(ChatThreadListItem chatThreadListItem) {
    addFragment(ChatDetailFragment.newInstance(new ChatThreadItem(chatThreadListItem)));
  }

  public void showEula() {
    EulaFragment.EulaArguments arguments = EulaFragment.createEulaArguments();
    // The back-stack choice comes from the EULA arguments rather than being fixed here.
    // showEulaTerms and showEulaReview follow the same pattern with their own argument factories.
    replaceFragment(EulaFragment.newInstance(arguments),arguments.shouldAddToBackStack());
  }

  public void showProviderChat(Provider provider) {
    addFragment(ChatDetailFragment.newInstance(new ProviderItem(provider)));
  }

  public void showEulaTerms() {
    // SessionInterceptor calls this when the API answers 409 to any request other than the eula
    // one.
    EulaFragment.EulaArguments arguments = EulaFragment.createTermsArguments();
    replaceFragment(EulaFragment.newInstance(arguments),arguments.shouldAddToBackStack());
  }

  public void showConsentDocuments(String requestId) {
    addFragment(ConsentDocumentsFragment.newInstance(requestId));
  }

  public void showEulaReview() {
    EulaFragment.EulaArguments arguments = EulaFragment.createReviewArguments();
    replaceFragment(EulaFragment.newInstance(arguments),arguments.shouldAddToBackStack());
  }

  public void showContactExplainer() {
    addFragmentWithTag(ContactExplainerFragment.newInstance(),"TAG_ALL_EXPLAINERS");
  }

  public void showMetaPermission(String token) {
    addFragment(MetaPermissionFragment.newInstance(token));
  }

  /**
   * Ends the session: clears the back stack and wipes the signed-in user's data; the caller shows
   * the next screen.
   */
  public void logout() {
    // The back stack is cleared synchronously, while reinitialization runs asynchronously. Its
    // completion is ignored, and any error goes to CrashReporter.
    clearBackStack();
    MetaApp.getInstance().initializeAsync().subscribe(() -> { }, CrashReporter::report);
  }

  /**
   * The PIN was accepted: the lock dialog goes away.
   */
  public void closeLockScreen() {
    MetaPinLockObserver.getInstance().hidePinScreen();
  }

  /**
   * Runs the navigation that was queued while the lock dialog was up.
   */
  public void resumeNavigation() {
    FragmentManager fragmentManager = getFragmentManager();
    if (fragmentManager != null) {
      // executePendingTransactions runs queued commits on this manager immediately. Without a
      // manager there is nothing to run.
      fragmentManager.executePendingTransactions();
    }
  }

  /** The settings menu, the fifth tab of Home, shown on its own. */
  public void showSettings() {
    addFragment(SettingsFragment.newInstance());
  }

  public void showChangePassword() {
    // These three screens are built with their constructors instead of a newInstance factory, so
    // no arguments are set on them here.
    addFragment(new ChangePasswordFragment());
  }

  public void showChangeEmail() {
    addFragment(new ChangeEmailFragment());
  }

  public void showDeactivateAccount() {
    addFragment(new DeactivateAccountFragment());
  }
}
