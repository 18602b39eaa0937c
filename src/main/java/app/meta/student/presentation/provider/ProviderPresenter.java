/*
 * Drives the provider profile header. It binds a provider to the view, keeps the provider's online
 * state and the patient's relationship status current, and gates chat and call actions behind an
 * initial consultation. bind must run first, since most methods read the provider field without a
 * null check. While loaded is true and the status is empty or "stopped", a chat or call click is
 * parked in pendingAction and a consultation is set up. handlePendingAction then replays the
 * parked action once setup succeeds. A successful call request logs analytics and sends nudge logs
 * before the view starts the call.
 */
package app.meta.student.presentation.provider;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.meta.student.R;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.db.PusherManager;
import app.meta.student.domain.dao.NudgeDao;
import app.meta.student.domain.dao.PatientRelationshipDao;
import app.meta.student.domain.dao.PracticeDao;
import app.meta.student.domain.entity.Nudge;
import app.meta.student.domain.entity.PatientRelationship;
import app.meta.student.domain.entity.Practice;
import app.meta.student.domain.entity.Provider;
import app.meta.student.api.ApiClient;
import app.meta.student.repository.PracticeService;
import app.meta.student.repository.MessageService;
import app.meta.student.repository.PayloadParser;
import app.meta.student.repository.ApiErrors;
import app.meta.student.repository.ConsentRepository;
import app.meta.student.repository.CallSessionStore;
import app.meta.student.repository.CredentialRepository;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.Analytics;
import app.meta.student.util.Formatters;
import app.meta.student.util.CrashReporter;
import app.meta.student.ui.provider.edit.ProviderBasicInfoView;
import app.meta.student.net.request.SignatureRequest;
import app.meta.student.net.request.UserLogRequest;
import app.meta.student.net.response.PatientRelationshipResponse;
import app.meta.student.net.response.PaymentOptionResponse;
import app.meta.student.net.response.ProviderUniversityProgramResponse;
import app.meta.student.net.response.GaltaVikSessionResponse;
import app.meta.student.net.response.UniversityProgramResponse;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import moe.banana.jsonapi2.ArrayDocument;
import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.Resource;
import moe.banana.jsonapi2.ResourceIdentifier;

public final class ProviderPresenter extends BasePresenter<ProviderBasicInfoView> {

  /**
   * Set by bind. The click handlers and loaders dereference it, so they must not run before bind.
   */
  private Provider provider;
  /**
   * Keeps repeated bind calls from reloading the photo. resetCallFlagAndClear clears it.
   */
  private boolean photoLoaded = false;
  /**
   * True once the local relationship lookup has answered. Until then, checkConsultationGate lets
   * every action through.
   */
  private boolean loaded;
  /**
   * Last known relationship status. Null or empty means no relationship, and "stopped" sends the
   * next gated action through requestConsultation.
   */
  private String relationshipStatus;
  private ConsentRepository profileCache;
  /**
   * Holds "chat", "audio_call" or "video_call" to replay after the consultation is set up. Nothing
   * here clears it after the replay.
   */
  private String pendingAction;
  private CredentialRepository relationshipCache;
  private PayloadParser practiceCache;

  private ProviderPresenter() {
    profileCache = ConsentRepository.getInstance();
    relationshipCache = CredentialRepository.getInstance();
    practiceCache = PayloadParser.getInstance();
  }


  /**
   * An inactive provider shows as unavailable and an offline one only refreshes the menu. An
   * online one shows the audio call dialog only when checkConsultationGate allows it.
   */
  public void onAudioCallClicked() {
    ProviderBasicInfoView view = getView();
    if (view == null) return;

    if (provider.isActive()) {
      if (provider.isOnline()) {
        if (checkConsultationGate("audio_call")) {
          view.showCallDialog(R.string.call_provider, R.string.call_provider_popup_body, true);
        }
      } else {
        view.refreshMenu();
      }
    } else {
      view.showProviderUnavailable();
    }
  }


  public void startCall(boolean audio) {
    // Loading shows on subscribe and is hidden on both success and error. On success, a separate
    // subscription reads the user id, clears nudge notifications, logs the call and sends nudges,
    // while the session document goes on through the filters.
    disposables.add(MessageService.getInstance()
        .requestGaltavikSessionForProvider(provider.getId(), audio ? "audio" : "video").doOnSubscribe(view -> updateLoading(true))
        .doOnSuccess(document -> {
          hideLoading();
          disposables.add(AppPreferences.getInstance().getUserId()
              .doOnSuccess(user -> {
                CallSessionStore.getInstance().clearNudgeNotifications();
                if (audio) {
                  Analytics.logProviderAudioCall(provider, user);
                } else {
                  Analytics.logProviderVideoCall(provider, user);
                }
                sendNudges();
              })
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(userId -> { }, this::logError));
        })
        .doOnError(f -> hideLoading())
        .filter(document -> !handleErrorDocument(document))
        .filter(document -> !handleErrorsStopLoading(document))
        .subscribe(document -> storeSessionId(document), this::showGenericError));
  }

  private void storeSessionId(Document<GaltaVikSessionResponse> document) {
    ProviderBasicInfoView view = getView();
    if (view == null) return;

    // The id of the session object document is what the view uses to start the call.
    view.callProvider(document.asObjectDocument().get().getId());
  }


  public void playVideo() {
    ProviderBasicInfoView view = getView();
    if (view == null) return;

    view.playVideo(provider.getVideoSrc());
  }

  public void bind(Provider provider) {
    ProviderBasicInfoView view = getView();
    if (view == null) return;

    // Each bind replaces the provider and adds new relationship, online-status, practice and
    // program subscriptions.
    this.provider = provider;
    loadRelationship();

    if (!photoLoaded) {
      // The optimized photo is used unless it is null or empty, in which case the original source
      // is shown.
      view.showImage(TextUtils.isEmpty(provider.getPhotoOptimizedSrc())
          ? provider.getPhotoSrc()
          : provider.getPhotoOptimizedSrc());

      photoLoaded = true;
    }

    view.setVideoButtonVisible(!TextUtils.isEmpty(provider.getVideoSrc()));
    view.setContentDescription(Formatters.formatProviderNameNoSuffix(provider));
    view.showProvider(Formatters.formatProviderNameNoSuffix(provider),
        provider.getSuffix(),
        provider.getTitle(),
        Formatters.formatRatings(provider));
    // The bound provider's flag is shown at once, and loadOnlineStatus then keeps it current from
    // live availability updates.
    updateOnline(provider.isOnline());
    loadOnlineStatus();

    view.showResponseTime(provider.getResponseTime());
    view.setInsuranceAccepted(provider.isAcceptsInsurance());
    view.setAcceptingClients(provider.isAcceptingClients());
    // The practice is read here only for its payment options, which feed the session cost
    // explanation.
    disposables.add(PracticeDao.getInstance().getPractice(provider.getId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showPaymentOptions, this::logError));

    // The program result decides the counselling session views and the number of free sessions.
    disposables.add(PracticeService.create()
        .getProviderPrograms(provider.getId())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showProgramPayment, this::logError));
  }

  @Override
  protected void loadData() {
  }

  @Override
  protected void onViewAttached() {
  }

  @Override
  protected void onViewDetached() {
    // Resetting loaded makes checkConsultationGate pass every action again until a later bind
    // reloads the relationship.
    loaded = false;
    if (provider != null) {
      // An IllegalStateException from unbinding is reported and swallowed, so the rest of
      // detaching goes on.
      try {
        PusherManager.getInstance().unbind("provider.availability.updated", provider.getUuid());
      } catch (IllegalStateException e) {
        CrashReporter.report(e);
      }
    }
  }

  private void loadOnlineStatus() {
    // Each availability update goes through updateOnline into both the provider and the view.
    disposables.add(practiceCache.providerAvailabilityUpdates(provider.getUuid())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::updateOnline, this::logError));
  }

  private void updateOnline(boolean online) {
    // The provider is updated even without a view, so later isOnline checks in the click handlers
    // see the latest value.
    provider.setOnline(online);
    ProviderBasicInfoView view = getView();
    if (view == null) return;

    view.setOnline(provider.isOnline());
  }

  public void onChatClicked() {
    ProviderBasicInfoView view = getView();
    if (view == null) return;

    // Chat needs only an active provider and the gate. Unlike the call paths, it does not check
    // the online state.
    if (provider.isActive()) {
      if (checkConsultationGate("chat")) {
        addProviderToContacts(provider);
        view.showChat(provider);
      }
    } else {
      view.showProviderUnavailable();
    }
  }

  // Holds the action back until the consultation with the provider has been set up.
  private boolean checkConsultationGate(String action) {
    ProviderBasicInfoView view = getView();
    if (view == null) return false;

    // For example, loaded with a null status shows the initial consultation dialog, and loaded
    // with "stopped" requests a consultation at once. Any other status, or loaded still false,
    // returns true and the action runs now.
    if (loaded && TextUtils.isEmpty(relationshipStatus)) {
      view.showConsultationDialog(R.string.initial_consultation, R.string.initial_consultation_msg);
      pendingAction = action;
      return false;
    } else if (loaded && "stopped".equals(relationshipStatus)) {
      pendingAction = action;
      requestConsultation();
      return false;
    }

    return true;
  }

  public void startInitialConsultation() {
    ProviderBasicInfoView view = getView();
    if (view == null) return;

    view.setLoading(true);
    // throwIfError lets an error document end the chain in logAndHideLoading. If the filter drops
    // the document, the Completable still completes and resetConsultState runs without a
    // signature. createRelationship runs in doOnComplete before observeOn, so it runs on the
    // thread where the signature call completes.
    disposables.add(profileCache.fetchMentalHealthDocument()
        .doOnSuccess(document -> throwIfError(document))
        .filter(document -> !handleErrorsStopLoading(document))
        .map(document -> document.asObjectDocument())
        .map(document -> document.get())
        .map(ResourceIdentifier::getId)
        .flatMapCompletable(id -> Single
            .just(SignatureRequest.signInitialConsultationDocumentRequest(id, provider.getId()))
            .flatMap(request -> profileCache.postSignature(request, null))
            .doOnSuccess(document -> throwIfError(document))
            .ignoreElement()
            .doOnComplete(() -> createRelationship()))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::resetConsultState, this::logAndHideLoading));
  }

  private void showProgramPayment(ArrayDocument<ProviderUniversityProgramResponse> document) {
    ProviderBasicInfoView view = getView();
    if (view == null) return;

    // Only the first program is used; PracticeService lets no empty array document through.
    ProviderUniversityProgramResponse providerUniversityProgramResponse = document.get(0);

    UniversityProgramResponse universityProgramResponse = providerUniversityProgramResponse.getUniversityProgramResponse();
    // When the program or its payment option is missing, "0" free sessions are shown. The
    // counselling session views are shown either way.
    PaymentOptionResponse paymentOptionResponse = universityProgramResponse != null
        ? universityProgramResponse.getPaymentOptionResponse()
        : null;
    view.showCounsellingSessionViews();

    view.showCounsellingSessions(paymentOptionResponse != null
        ? paymentOptionResponse.getNoOfFreeSessions()
        : "0");
  }

  /**
   * This runs once the consultation document is signed. It hides loading and replays the action
   * held back by checkConsultationGate.
   */
  private void resetConsultState() {
    ProviderBasicInfoView view = getView();
    if (view == null) return;

    view.setLoading(false);
    handlePendingAction(view);
  }

  private void showPaymentOptions(Practice practice) {
    ProviderBasicInfoView view = getView();
    if (view == null) return;
    view.showSessionCostExplanation(practice.getPaymentOptions());
  }

  private void loadRelationship() {
    // The two-argument subscriber runs on success and on error alike, so loaded becomes true even
    // when the lookup fails; relationshipStatus then keeps its earlier value. The live status
    // subscription starts only after this first answer.
    disposables.add(PatientRelationshipDao.getInstance()
        .getPatientRelationshipForProvider(provider.getId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((patientRelationship, throwable) -> {
          logError(throwable);
          loaded = true;
          if (patientRelationship != null) {
            relationshipStatus = patientRelationship.getStatus();
          }
          subscribeRelationshipStatus();
        }));
  }

  private void subscribeRelationshipStatus() {
    // Each status emission overwrites relationshipStatus, which the gate reads on the next click.
    disposables.add(PatientRelationshipDao.getInstance()
        .subscribeToRelationshipStatus(provider.getId())
        .observeOn(AndroidSchedulers.mainThread())
        .share()
        .subscribe(patientRelationship -> relationshipStatus = patientRelationship.getStatus(),
            this::logError));
  }

  private void requestConsultation() {
    ProviderBasicInfoView view = getView();
    if (view == null) return;

    view.setLoading(true);
    // The fetch and, for a document without errors, createRelationship both run before observeOn,
    // on the fetch's thread. The document then goes to onRelationshipResult on the main thread.
    disposables.add(relationshipCache.fetchPatientRelationships(provider.getId())
        .doOnSuccess(relationshipResponseDocument -> {
          if (!relationshipResponseDocument.hasError()) {
            createRelationship();
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onRelationshipResult, this::logAndHideLoading));
  }

  private void onRelationshipResult(Document<PatientRelationshipResponse> relationshipResponseDocument) {
    ProviderBasicInfoView view = getView();
    // An error document stops here through handleErrorsStopLoading, and the action stays parked.
    if (view == null || handleErrorsStopLoading(relationshipResponseDocument)) return;

    view.setLoading(false);
    handlePendingAction(view);
  }

  private void createRelationship() {
    // With no known status, a new local relationship with status "consultation" is inserted.
    // Otherwise the existing one is moved to "consultation" through updateRelationshipStatus2.
    if (TextUtils.isEmpty(relationshipStatus)) {
      PatientRelationship patientRelationship = new PatientRelationship();
      patientRelationship.setProviderId(provider.getId());
      patientRelationship.setStatus("consultation");
      PatientRelationshipDao.getInstance().insert(patientRelationship);
    } else {
      relationshipCache.updateRelationshipStatus2(provider.getId(), "consultation");
    }
  }

  private void handlePendingAction(ProviderBasicInfoView view) {
    if (!TextUtils.isEmpty(pendingAction)) {
      switch (pendingAction) {
        case "chat":
          addProviderToContacts(provider);
          view.showChat(provider);
          break;
        // Audio and video reuse the same dialog with different strings. The last argument is true
        // only for audio, as in onAudioCallClicked.
        case "audio_call": {
          view.showCallDialog(R.string.call_provider, R.string.call_provider_popup_body, true);
          break;
        }
        case "video_call": {
          view.showCallDialog(R.string.video_call_provider, R.string.video_call_provider_popup_body, false);
        }
      }
    }
  }

  public void resetCallFlagAndClear() {
    // Only the photo flag is reset, so the next bind loads the image again.
    photoLoaded = false;
  }

  private void resetCallFlag() {
    // This runs after each successful user log and clears the scheduled-nudge flag that sendNudges
    // checks.
    AppPreferences.getInstance().setNudgeScheduled(false);
  }

  /**
   * This mirrors onAudioCallClicked, using the video strings, "video_call" as the gate action and
   * false as the last dialog argument.
   */
  public void onVideoCallClicked() {
    ProviderBasicInfoView view = getView();
    if (view == null) return;

    if (provider.isActive()) {
      if (provider.isOnline()) {
        if (checkConsultationGate("video_call")) {
          view.showCallDialog(R.string.video_call_provider, R.string.video_call_provider_popup_body, false);
        }
      } else {
        view.refreshMenu();
      }
    } else {
      view.showProviderUnavailable();
    }
  }


  @SuppressLint("CheckResult")
  private void addProviderToContacts(Provider provider) {
    // The Disposable is neither kept nor added to disposables, which the CheckResult suppression
    // covers. On success it clears nudge notifications, logs the chat start and sends nudges.
    AppPreferences.getInstance()
        .getUserId()
        .subscribe(userId -> {
          CallSessionStore.getInstance().clearNudgeNotifications();
          Analytics.logProviderChatStart(provider, userId);
          sendNudges();
        }, this::logError);
  }

  private void sendNudges() {
    // This event is logged on every call, even when no user log requests follow.
    Analytics.logUserNudgeUnGenerated();
    disposables.add(NudgeDao.getInstance()
        .getNudges()
        .subscribe(nudges -> {
          // One user log request is sent per nudge, but only when the scheduled-nudge flag is set
          // as the nudges arrive. All requests in this loop are built before any success clears
          // that flag through resetCallFlag.
          if (nudges != null && AppPreferences.getInstance().isNudgeScheduled()) {
            for (Nudge nudge : nudges) {
              UserLogRequest userLogRequest = new UserLogRequest(nudge.getId(),
                  "nudge_students_to_connect_providers",
                  "nudge",
                  "Un-generated"
              );
              disposables.add(ApiClient.getService().createUserLog(userLogRequest)
                  .subscribe(this::resetCallFlag, this::logError));
            }
          }
        }, this::logError));
  }

  // Returns true when the response says the provider can no longer be reached.
  private boolean handleErrorDocument(Document<? extends Resource> document) {
    // Either error check alone is enough to show the provider as unavailable.
    if (ApiErrors.hasForbiddenError(document) || ApiErrors.hasUnprocessableError(document)) {
      showInactive();
      return true;
    }

    return false;
  }

  private void showInactive() {
    ProviderBasicInfoView view = getView();
    if (view == null) return;

    view.showProviderUnavailable();
  }

  public static ProviderPresenter create() {
    return new ProviderPresenter();
  }
}
