/*
 * Decides where the launch screen goes and shows pending nudges. When the view attaches, it reads
 * login, pin and registration flags from AppPreferences. It then starts app initialization, shows
 * address registration, opens an article or opens home, and logs a visit. Push payloads are parsed
 * into an event name and a resource id and stored in preferences; they navigate at once only when
 * the new-intent flag is set, and hasHandledEvent then stops onViewAttached from routing again. A
 * stored nudge is shown only while active, logged in, with no pin lock dialog and an open action
 * of "nudge_reminder"; viewing, accepting or cancelling it sends a user-log request.
 */
package app.meta.student.presenter;

import android.net.Uri;
import android.text.TextUtils;

import app.meta.student.MetaApp;
import app.meta.student.MetaPinLockObserver;
import app.meta.student.api.ApiClient;
import app.meta.student.repository.CallSessionStore;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.entity.Nudge;
import app.meta.student.net.request.NudgeMeta;
import app.meta.student.net.request.UserLogRequest;
import app.meta.student.core.Navigator;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.Analytics;
import app.meta.student.presenter.view.NudgeScreenView;

import androidx.core.util.Pair;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import moe.banana.jsonapi2.Document;

public final class NudgePresenter extends BasePresenter<NudgeScreenView> {
    /**
     * Set false by every push message and true once a push or onViewAttached has navigated; while
     * true, onViewAttached skips its routing block so a screen opened from a push is not replaced.
     */
    private boolean hasHandledEvent = false;
    /**
     * True only between onResume and onPause; showNudgeIfReady does nothing while it is false.
     */
    private boolean isActive = false;
    /**
     * Lets the article path open home underneath only once per presenter instance; later articles
     * open without reopening home.
     */
    private boolean hasShownWelcome;

    private NudgePresenter() {}

    /**
     * Shows login only for a path of exactly one segment equal to "login" with no stored token,
     * e.g. ["login"] shows it, while ["login", "x"] or an existing token does nothing.
     */
    public void onLoginIntent(List<String> pathSegments) {
        if(pathSegments.size() == 1
                && "login".equals(pathSegments.get(0))
                && !AppPreferences.getInstance().hasAuthToken()
        ) {
            NudgeScreenView view = getView();
            if(view == null)
                return;
            view.showLogin();
        }
    }

    private void onNudgeLoaded(Nudge nudge) {
        NudgeScreenView view = getView();
        if(view == null)
            return;

        view.showNudge(nudge);

        /**
         * Publish analytics event
         */
        Analytics.logUserNudgeViewed();
        view.onNudgeShown();

        // Clearing the open action here stops showNudgeIfReady from loading the same reminder
        // again on the next resume or refresh.
        clearNudgeId();

        // The view user-log is only sent when a token exists; the nudge itself is shown either
        // way.
        if(AppPreferences.getInstance().hasAuthToken()) {
            UserLogRequest userLogRequest = new UserLogRequest(nudge.getId(),
                    "nudge_students_to_connect_providers",
                    "nudge",
                    "Viewed");
            disposables.add(ApiClient.getService()
                    .createUserLog(userLogRequest)
                    .subscribe(this::onInit, this::logError));
        }
    }

    private void showNudgeIfReady() {
        NudgeScreenView view = getView();
        if(view == null || !isActive) {
            return;
        }

        // While the pin lock dialog is up, the view is told instead and the nudge waits for a
        // later call such as onResume or onRefreshNudge.
        if(MetaPinLockObserver.getInstance().isDialogShowing()) {
            view.onPinLockDialogShowing();
            return;
        }

        String action = AppPreferences.getInstance().getOpenAction();

        if(!AppPreferences.getInstance().hasAuthToken()
                || action == null || !"nudge_reminder".equals(action)) {
            return;
        }

        // Fetch the nudge stored with the open action
        String nudgeId = AppPreferences.getInstance().getOpenData();
        // The nudge is looked up by the id stored as open data, and the result is moved to the
        // main thread before onNudgeLoaded touches the view.
        disposables.add(
                CallSessionStore.getInstance()
                        .getNudge2(nudgeId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onNudgeLoaded, this::logError)
        );
    }

    public void onPushMessage(String messagePayload) {
        Pair<String, String> action = null;
        // A payload that fails to parse is printed and then treated like one with no action.
        try {
            action = parseNotificationPayload(messagePayload);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Both the event name and the id must be non-empty; otherwise neither preferences nor
        // navigation change.
        if(action == null ||
                TextUtils.isEmpty(action.first) || TextUtils.isEmpty(action.second)) {
            return;
        }

        String eventType = action.first;
        String articleId = action.second;

        // These flags are written before the view check, so they survive when no view is attached
        // and are picked up later by the home screen or onViewAttached.
        if("message.created".equals(eventType)) {
            AppPreferences.getInstance().setShowChat(true);
        }
        if("article.published".equals(eventType)) {
            AppPreferences.getInstance().setShowArticleId(articleId);
        }

        hasHandledEvent = false;

        NudgeScreenView view = getView();
        if(view == null)
            return;

        // The new-intent flag is consumed here, so one intent navigates only once; without it the
        // stored flags wait for the next attach.
        if(AppPreferences.getInstance().getNewIntent()) {
            AppPreferences.getInstance().setNewIntent(false);

            hasHandledEvent = true;

            if("message.created".equals(eventType)) {
                view.openHome();
            } else if("article.published".equals(eventType)) {
                // The stored article id is cleared because the article is opened directly here, so
                // onViewAttached will not open it a second time.
                AppPreferences.getInstance().setShowArticles(true);
                AppPreferences.getInstance().setShowArticleId(null);
                view.openArticle(articleId);
            }
        }
    }

    public static NudgePresenter newInstance() {
        return new NudgePresenter();
    }

    /**
     * Decodes the payload as a JSON:API Document with ApiClient's Moshi, reads its meta as
     * NudgeMeta, and pairs the event name with the primary resource id; it returns null when the
     * document or its meta is null.
     */
    private Pair<String, String> parseNotificationPayload(String messagePayload) throws IOException {
        Moshi adapter = ApiClient.getMoshi2();
        Document document =
                (Document) adapter.adapter(Document.class).fromJson(messagePayload);
        if(document == null) {
            return null;
        }
        JsonAdapter nudgeMetaJsonAdapter = adapter.adapter(NudgeMeta.class);
        NudgeMeta meta = (NudgeMeta) document.getMeta().get(nudgeMetaJsonAdapter);
        if(meta == null) {
            return null;
        }

        return Pair.create(meta.getEventName(),
                document.asObjectDocument().get().getId());
    }

    @Override
    protected void loadData() {
        NudgeScreenView view = getView();
        if(view == null)
            return;
        // Data loading for this screen only tells the view to reset; routing happens in
        // onViewAttached.
        view.onDataReset();
    }

    public void clearNudgeId() {
        // Only the action is cleared; the stored open data is left but ignored until a new action
        // is saved.
        AppPreferences.getInstance().setOpenAction(null);
    }

    @Override
    protected void onViewAttached() {
        NudgeScreenView view = getView();
        if (view == null)
            return;

        boolean isLoggedIn = AppPreferences.getInstance().hasAuthToken();
        boolean isPinSet = AppPreferences.getInstance().isPinSet();
        boolean showAddress = AppPreferences.getInstance().getShowRegisterAddress();
        boolean showEmailVerify = AppPreferences.getInstance().getShowVerifyScreen();
        boolean showPhoneVerify = AppPreferences.getInstance().getShowPhoneVerifyScreen();
        String openArticleId = AppPreferences.getInstance().getShowArticleId();

        /**
         * User is logged in but has no pin set and no pending
         * registration screens: initialize the app first.
         */
        if (isLoggedIn && !isPinSet && !showAddress && !showEmailVerify && !showPhoneVerify) {
            // Initialization is tracked as a request and loading is hidden on completion; the
            // return skips onReady, hasHandledEvent and the nudge check for this attach.
            disposables.add(
                    MetaApp.getInstance()
                            .initializeAsync()
                            .doOnSubscribe(this::trackRequest)
                            .doOnComplete(this::hideLoading)
                            .subscribe(view::onAppInitialized)
            );
            return;
        }

        /**
         * User is already logged in
         */
        if(isLoggedIn && !showAddress && !showEmailVerify && !showPhoneVerify) {
            view.hideLoading();
        }

        // Routing runs only when no push has already navigated since the last attach.
        if(!hasHandledEvent) {
            if(!isLoggedIn) {
                disposables.add(
                        MetaApp.getInstance()
                                .initializeAsync()
                                .doOnSubscribe(this::trackRequest)
                                .doOnComplete(this::hideLoading)
                                .subscribe(view::onAppInitialized)
                );
            } else {
                // Precedence is address registration, then a stored article, then home. Example:
                // stored id "42" on first attach opens home, then article "42", and clears the id;
                // a later article skips home.
                if(showAddress) {
                    view.showRegisterAddress();
                } else if(!TextUtils.isEmpty(openArticleId)) {
                    if(!hasShownWelcome) {
                        AppPreferences.getInstance().setShowArticles(true);
                        view.openHome();
                        hasShownWelcome = true;
                    }
                    AppPreferences.getInstance().setShowArticleId(null);
                    view.openArticle(openArticleId);

                } else {
                    view.openHome();
                    hasShownWelcome = true;
                }

                // Each routed attach of a logged-in user sends an "app_launched" log with an empty
                // id.
                UserLogRequest userLogRequest = new UserLogRequest("", "visited", "home_page", "app_launched");
                disposables.add(
                        ApiClient.getService()
                                .createUserLog(userLogRequest)
                                .subscribe(this::onInit, this::logError)
                );
            }
        }

        // Marked handled so reattaching does not route again until a push message resets the flag.
        hasHandledEvent = true;

        view.onReady();

        // Checked after onReady so a pending reminder appears on top of the routed screen.
        showNudgeIfReady();
    }

    /**
     * Resuming reactivates nudge display and retries any reminder that was waiting for the screen
     * to be active.
     */
    public void onResume() {
        isActive = true;
        showNudgeIfReady();
    }

    public void onPause() {
        isActive = false;
    }

    /**
     * The notification's tag is stored as the open action and the nudge id as the open data, and
     * showNudgeIfReady reads these back.
     */
    public void saveNudgeId(String openAction, String nudgeId) {
        AppPreferences.getInstance().setOpenAction(openAction);
        AppPreferences.getInstance().setOpenData(nudgeId);
    }

    /**
     * Records the cancel in analytics and sends a "Cancel" user log for the nudge id; it does not
     * clear any stored action.
     */
    public void onNudgeCanceled(Nudge data) {
        Analytics.logUserNudgeCanceled();
        UserLogRequest userLogRequest = new UserLogRequest(data.getId(),
                "nudge_students_to_connect_providers",
                "nudge",
                "Cancel");
        disposables.add(
                ApiClient.getService()
                    .createUserLog(userLogRequest)
                    .subscribe(this::onInit, this::logError)
        );
    }

    /**
     * Opens the nudge's URL in a custom tab and sends an "OK" user log; the URL string is parsed
     * as-is.
     */
    public void onNudgeAccepted(Nudge data) {
        Analytics.logNudgeOkayed();
        Navigator.getInstance().openCustomTab(Uri.parse(data.getUrl()));
        UserLogRequest userLogRequest = new UserLogRequest(data.getId(),
                "nudge_students_to_connect_providers",
                "nudge",
                "OK");
        disposables.add(
                ApiClient.getService()
                    .createUserLog(userLogRequest)
                    .subscribe(this::onInit, this::logError)
        );
    }

    public void onRefreshNudge() {
        NudgeScreenView view = getView();
        if(view == null)
            return;

        // The view is reset before the retry so a nudge loaded again is shown on a fresh view.
        view.resetView();
        showNudgeIfReady();
    }
}
