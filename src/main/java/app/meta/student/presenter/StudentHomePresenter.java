/*
 * Runs the tabbed home screen after login. On attach it loads the current student's info, switches
 * to a tab requested by one-shot preference flags, and drives the chat badge from unread chat
 * threads. It may also show a pending rate dialog. Student info is read from the local repository
 * when specialty filter data is cached, otherwise after fetching metadata types and specialty
 * categories together. handleStudentInfo publishes the info, updates the filter's location and
 * region settings, and picks the next step in order: consent notice, pin setup, secondary
 * registration, then sponsorships and nudge times or a complete-profile dialog. hasName and
 * hasUniversity are set there and read later by navigateNext and showProfileIncompleteError.
 */
package app.meta.student.presenter;

import android.text.TextUtils;

import androidx.room.EmptyResultSetException;

import app.meta.student.MetaPinLockObserver;
import app.meta.student.R;
import app.meta.student.api.ApiClient;
import app.meta.student.repository.CallSessionStore;
import app.meta.student.repository.ConsentRepository;
import app.meta.student.repository.MessageService;
import app.meta.student.repository.StudentRepository;
import app.meta.student.domain.dao.ChatThreadDao;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.db.SpecialtyFilterStore;
import app.meta.student.domain.entity.AllStudentInfo;
import app.meta.student.domain.entity.ChatThread;
import app.meta.student.domain.entity.Sponsorship;
import app.meta.student.domain.entity.Student;
import app.meta.student.net.request.UserLogRequest;
import app.meta.student.net.response.StudentNoticeResponse;
import app.meta.student.contract.StudentInfoCache;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.Analytics;
import app.meta.student.util.CollectionUtils;
import app.meta.student.util.Formatters;
import app.meta.student.presenter.view.ScreenView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import moe.banana.jsonapi2.ArrayDocument;

public final class StudentHomePresenter extends BasePresenter<ScreenView> {
    /**
     * Both stay false until handleStudentInfo runs with a view attached, so an earlier
     * onRefreshRequested leads to the complete-profile dialog.
     */
    private boolean hasName = false;
    private boolean hasUniversity = false;

    private StudentRepository studentRepository;

    private StudentHomePresenter() {
        studentRepository = StudentRepository.create();
    }

    /**
     * The cache, filter store and registration-extras updates happen even with no view; only the
     * navigation choices below need one.
     */
    private void handleStudentInfo(AllStudentInfo studentInfo) {
        StudentInfoCache.getInstance().publish(studentInfo);

        SpecialtyFilterStore.getInstance().setLocationResponse(
                Formatters.toStudentLocation(studentInfo.getStudent()),
                studentInfo.getStudent().getDefaultRegion()
        );

        // Region search is on only when an insurance company is present and its id is not
        // "not_listed_insurance"; a null company turns it off.
        SpecialtyFilterStore.getInstance().setUseRegionSearch(
                studentInfo.getInsuranceCompany() != null
                        && !"not_listed_insurance".equals(studentInfo.getInsuranceCompany().getId())
        );

        if(studentInfo.getStudent().getStatus() != null
                && !studentInfo.getStudent().getStatus().isComplete()) {
            AppPreferences.getInstance().setRegisterExtras(true);
        }

        ScreenView view = getView();
        if(view == null)
            return;

        // A name counts only when both first and last name are non-empty.
        hasName = !TextUtils.isEmpty(studentInfo.getStudent().getFirstName())
                && !TextUtils.isEmpty(studentInfo.getStudent().getLastName());
        hasUniversity = studentInfo.getUniversity() != null;

        // The consent notice check fires at most once per flag: the flag is cleared right after
        // the request, and the return skips pin and registration steps until the next load.
        if(AppPreferences.getInstance().getShowMetaPermission()
                && hasUniversity
                && studentInfo.getUniversity().isRequireStudentShareInfoSessions()
                && !AppPreferences.getInstance().getMetaPermission()) {
            requestStudentNotice(studentInfo);
            AppPreferences.getInstance().setShowMetaPermission(false);
            return;
        }

        // Pin setup takes precedence over secondary registration and all later navigation.
        if (!AppPreferences.getInstance().isPinSet()) {
            view.showPinSetup();
            return;
        }

        // Secondary registration needs the foursquare and register extras flags, the screen not
        // yet shown, and a status that is null or incomplete.
        if(AppPreferences.getInstance().getFourSquareExtras()
                && AppPreferences.getInstance().getRegisterExtras()
                && !AppPreferences.getInstance().getRegisterExtrasScreenShown()
                && (studentInfo.getStudent().getStatus() == null
                        || !studentInfo.getStudent().getStatus().isComplete())
                ) {
            view.showSecondaryRegistration();
        } else if(studentInfo.getStudent().getStatus() != null
                && studentInfo.getStudent().getStatus().isComplete()) {
            // A complete status clears the extras flag and marks the screen as shown, so secondary
            // registration cannot appear later.
            AppPreferences.getInstance().setRegisterExtras(false);
            AppPreferences.getInstance().setRegisterExtrasScreenShown(true);

            navigateNext(view);
        } else {
            navigateNext(view);
        }
    }

    /**
     * Emits true when any chat thread has unread messages, e.g. counts [0, 3] give true and [0, 0]
     * false. The query runs on io, the scan on computation and the badge update on the main
     * thread.
     */
    private void observeUnreadMessages() {
        disposables.add(
                ChatThreadDao.getInstance().getChatThreads()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .map(list -> {
                            boolean hasUnread = false;
                            for(ChatThread chatThread : list) {
                                if(chatThread.getUnreadMessages() > 0) {
                                    hasUnread = true;
                                    break;
                                }
                            }
                            return hasUnread;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::updateLoadingState,
                                this::logError
                        )
        );
    }

    private void hideLoading2() {
        ScreenView view = getView();
        if(view == null)
            return;

        // Only stops the view's loading indicator; no requests are affected.
        view.setLoading(false);
    }

    private void showPendingDialog() {
        ScreenView view = getView();
        if(view == null)
            return;
        // The rate dialog flag is consumed when shown, so it appears once per flag set.
        if(AppPreferences.getInstance().getCacheShowAppReviewDialog()) {
            view.showRateDialog();
            AppPreferences.getInstance().setCacheShowAppReviewDialog(false);
        }
    }

    private void handleSponsorships(List<Sponsorship> sponsorships) {
        ScreenView view = getView();
        if(view == null)
            return;

        // The sponsor dialog is considered once per stored flag and shown only for a non-empty
        // list. The flag is set even for an empty list, so later sponsorships do not show it; the
        // change notice is sent every time.
        if(!AppPreferences.getInstance().getSponsorPresented()) {
            if(!sponsorships.isEmpty()) {
                view.showSponsorDialog();
            }
            AppPreferences.getInstance().setSponsorPresented(true);
        }
        view.notifySponsorshipChanged();
    }

    private void navigateNext(ScreenView view) {
        // While the pin lock dialog is showing, navigation waits on a receiver; onRefreshRequested
        // unregisters it and calls this again.
        if(MetaPinLockObserver.getInstance().isDialogShowing()) {
            view.registerPinReceiver();
        } else {
            if (hasName && hasUniversity) {
                loadSponsorships();
                loadNudges();
            } else {
                showProfileIncompleteError();
            }
        }
    }

    private void loadSponsorships() {
        ScreenView view = getView();
        if(view == null)
            return;

        disposables.add(
                studentRepository
                        .getSponsorships()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::handleSponsorships,
                                this::logError
                        )
        );
    }

    private void requestStudentNotice(AllStudentInfo studentInfo) {
        ScreenView view = (ScreenView) getView();
        if(view == null)
            return;

        // Loading is shown first. Documents for which handleErrorsStopLoading returns true are
        // dropped, and stream errors go to logAndDismissProgress.
        view.setLoading(true);
        final Student mStudent = studentInfo.getStudent();
        // Load student notices..
        disposables.add(ConsentRepository.getInstance()
                    .fetchStudentNotices(mStudent.getId(), mStudent.getUniversityId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(document -> !handleErrorsStopLoading(document))
                    .subscribe(document -> handleNoticeResponse(document, mStudent.getUniversityId()),
                            this::logAndDismissProgress)
        );
    }

    /**
     * Consumes the show-articles flag and selects tab 3. In onViewAttached this runs last, so it
     * wins over the chat, providers and dashboard flags when several are set.
     */
    private void showReviewIfNeeded() {
        boolean showReview = AppPreferences.getInstance().getShowArticles();
        ScreenView view = getView();
        if(view != null && showReview) {
            AppPreferences.getInstance().setShowArticles(false);
            view.selectTabAt(3);
        }
    }

    /**
     * Consumes the show-chat flag, set by a "message.created" push, and selects tab 2.
     */
    private void showSurveyIfNeeded() {
        boolean showSurvey = AppPreferences.getInstance().getShowChat();
        ScreenView view = getView();
        if(view != null && showSurvey) {
            AppPreferences.getInstance().setShowChat(false);
            view.selectTabAt(2);
        }
    }

    /**
     * Consumes the show-dashboard flag and selects tab 0; running first in onViewAttached, it is
     * overridden by any later flag.
     */
    private void showTipIfNeeded() {
        boolean showTip = AppPreferences.getInstance().getShowDashboard();
        ScreenView view = getView();
        if(view != null && showTip) {
            AppPreferences.getInstance().setShowDashboard(false);
            view.selectTabAt(0);
        }
    }

    /**
     * Consumes the show-providers flag and selects tab 1.
     */
    private void showOnboardingIfNeeded() {
        boolean showOnboarding = AppPreferences.getInstance().getShowProviders();
        ScreenView view = getView();
        if(view != null && showOnboarding) {
            AppPreferences.getInstance().setShowProviders(false);
            view.selectTabAt(1);
        }
    }

    private void loadNudges() {
        // Nudge times are fetched and saved through the same store without touching the view.
        disposables.add(CallSessionStore.getInstance().fetchNudgeTimes()
                .subscribe(CallSessionStore.getInstance()::saveNudgeTimes, this::logError));
    }

    private void loadStudentInfo() {
        // Cached path: the local student info is read first. An EmptyResultSetException shows
        // loading, and any error falls back to fetching the student and rereading the local copy.
        // An invalid student leaves nothing, so toSingle fails and onStudentFetchError shows the
        // error dialog.
        if(SpecialtyFilterStore.getInstance().hasSelections()
                && SpecialtyFilterStore.getInstance().hasMetaDataTypes()) {
            disposables.add(studentRepository.getCurrentStudentInfo()
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(throwable -> {
                                if (throwable instanceof EmptyResultSetException) {
                                    updateLoading(true);
                                }
                            })
                            .observeOn(Schedulers.io())
                            .onErrorResumeNext(studentRepository.fetchStudent().flatMap(document -> studentRepository.getCurrentStudentInfo()))
                            .filter(studentResponse -> studentResponse.getStudent().isValid())
                            .toSingle()
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally(this::hideLoading)
                            .subscribe(
                                    this::handleStudentInfo,
                                    this::onStudentFetchError
                            )
            );
        } else {
            // Uncached path: zip waits for both metadata types and specialty categories and keeps
            // the first document through ArrayDocumentMerger. That document passes the error
            // filter, then the local student info is read.
            disposables.add(
                    SpecialtyFilterStore.getInstance()
                            .fetchMetaDataTypes()
                            .zipWith(SpecialtyFilterStore.getInstance().fetchSpecialtyCategories(),
                                    ArrayDocumentMerger.INSTANCE)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(this::logAndHideLoading)
                            .doOnSubscribe(this::trackRequest)
                            .filter(document -> !handleErrorsStopLoading(document))
                            .flatMapSingle(document -> studentRepository.getCurrentStudentInfo())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally(this::hideLoading)
                            .subscribe(
                                    this::handleStudentInfo,
                                    this::onStudentFetchError
                            )
            );
        }
    }

    /**
     * Receives the unread flag from observeUnreadMessages and passes it straight to the chat
     * badge.
     */
    private void updateLoadingState(boolean loading) {
        ScreenView view = getView();
        if(view == null)
            return;

        view.setChatBadge(loading);
    }

    public void onTabSelected(int position) {
        ScreenView view = getView();
        if(view == null)
            return;

        // Positions 0 to 4 map to dashboard, providers, chats, articles and settings analytics;
        // any other position does nothing. Only the dashboard also sends a user log, and providers
        // logs with the user id fetched asynchronously.
        switch (position) {
            case 0:
                view.notifyDashboardVisited();
                Analytics.logVisitHome();
                UserLogRequest userLogRequest = new UserLogRequest("", "visited", "home_page", "homepage_tab_visited");
                disposables.add(
                        ApiClient.getService()
                                .createUserLog(userLogRequest)
                                .subscribe(this::onInit, this::logError)
                );
                break;
            case 1:
                disposables.add(
                        AppPreferences.getInstance().getUserId()
                                .doOnSuccess(Analytics::logVisitProviders)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe()
                );
                break;
            case 2:
                Analytics.logVisitChats();
                break;
            case 3:
                Analytics.logVisitBuzz();
                break;
            case 4:
                Analytics.logVisitSettings();
                break;
        }
    }

    public void refresh() {
        loadStudentInfo();
    }

    private void showProfileIncompleteError() {
        ScreenView view = getView();
        if(view == null)
            return;

        // Picks the message from the flags: a name present means the university is missing; no
        // name with a university means the name is missing; neither gives the combined message.
        // Example: hasName false and hasUniversity true gives msg_name_selection_empty.
        int msgTextResId = R.string.msg_name_and_university_selection_empty;
        if(hasName) {
            msgTextResId = R.string.msg_university_selection_empty;
        } else if(!hasName && hasUniversity) {
            msgTextResId = R.string.msg_name_selection_empty;
        }

        view.showEditProfileDialog(R.string.title_complete_profile, msgTextResId);
    }

    @Override
    protected void onViewAttached() {
        // Loading is cleared before the student load starts; the tab flags are applied in
        // dashboard, providers, chat, articles order, so the last one set wins.
        hideLoading2();

        loadStudentInfo();

        /**
         * Pick if there is a pending dialog
         */
        showTipIfNeeded();
        showOnboardingIfNeeded();
        showSurveyIfNeeded();
        showReviewIfNeeded();
        observeUnreadMessages();
        showPendingDialog();

        ScreenView view = getView();
        if(view == null)
            return;

        view.registerMessageReceiver();
    }

    private void handleNoticeResponse(ArrayDocument<StudentNoticeResponse> response, String universityId) {
        ScreenView view = getView();
        if(view == null)
            return;

        // With no notices, the view asks for permission for this university; otherwise only the
        // first notice's accepted state and id are stored.
        if (CollectionUtils.isEmpty(response)) {
            view.showMetaPermission(universityId);
        } else {
            StudentNoticeResponse studentNoticeResponse = response.get(0);
            AppPreferences.getInstance().setMetaPermission(studentNoticeResponse.isNoticeAccepted());
            AppPreferences.getInstance().setStudentNoticeId(studentNoticeResponse.getId());
        }
    }

    public void onBackPressed() {
        ScreenView view = getView();
        if(view == null)
            return;

        view.openProfile();
    }

    @Override
    protected void loadData() {
        // Completes the shared student info cache before the view check, so it completes even with
        // no view attached.
        StudentInfoCache.getInstance().complete();
        ScreenView view = getView();
        if(view == null)
            return;
        view.setLoading(false);
        view.resetPusher();
    }

    public static StudentHomePresenter newInstance() {
        return new StudentHomePresenter();
    }

    private void onStudentFetchError(Throwable throwable) {
        logError(throwable);
        ScreenView view = getView();
        if(view == null)
            return;
        view.showErrorDialog(R.string.student_fetch_error);
    }

    public void onAcknowledgeTerms() {
        ScreenView view = getView();
        if(view == null)
            return;
        AppPreferences.getInstance().setCacheNeverShowAgain(true);
        view.openAppPage();
    }

    /**
     * Unregisters the pin receiver that navigateNext registered and retries navigation with the
     * last computed name and university flags.
     */
    public void onRefreshRequested() {
        ScreenView view = getView();
        if(view == null)
            return;
        view.unregisterPinReceiver();
        navigateNext(view);
    }

    public void submitPromoCode(String code) {
        // Fetches a chat thread for the code and discards the result; only errors are logged.
        disposables.add(
                MessageService.getInstance().fetchChatThread(code)
                .subscribe(promotionResponse -> {

                }, this::logError)
        );
    }
}
