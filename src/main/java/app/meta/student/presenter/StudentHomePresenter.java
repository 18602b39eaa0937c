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

import java.util.List;

import moe.banana.jsonapi2.ArrayDocument;

public final class StudentHomePresenter extends BasePresenter<ScreenView> {
    private boolean hasName = false;
    private boolean hasUniversity = false;

    private StudentRepository studentRepository;

    private StudentHomePresenter() {
        studentRepository = StudentRepository.create();
    }

    /**
     * Caches the info and updates filter state before the view check, so those stores change even
     * when no view is attached.
     */
    private void handleStudentInfo(AllStudentInfo studentInfo) {
        StudentInfoCache.getInstance().publish(studentInfo);

        SpecialtyFilterStore.getInstance().setLocationResponse(
                Formatters.toStudentLocation(studentInfo.getStudent()),
                studentInfo.getStudent().getDefaultRegion()
        );

        // Region search is on only when an insurance company is set and its id is not
        // "not_listed_insurance".
        SpecialtyFilterStore.getInstance().setUseRegionSearch(
                studentInfo.getInsuranceCompany() != null
                        && !"not_listed_insurance".equals(studentInfo.getInsuranceCompany().getId())
        );

        // An incomplete status sets the register-extras flag, and the later branch then reads it.
        if(studentInfo.getStudent().getStatus() != null
                && !studentInfo.getStudent().getStatus().isComplete()) {
            AppPreferences.getInstance().setRegisterExtras(true);
        }

        ScreenView view = getView();
        if(view == null)
            return;

        hasName = !TextUtils.isEmpty(studentInfo.getStudent().getFirstName())
                && !TextUtils.isEmpty(studentInfo.getStudent().getLastName());
        hasUniversity = studentInfo.getUniversity() != null;

        // This check comes before the PIN check, so the notice request wins and the rest of the
        // flow is skipped. Clearing the flag makes it run at most once until it is set again.
        if(AppPreferences.getInstance().getShowMetaPermission()
                && hasUniversity
                && studentInfo.getUniversity().isRequireStudentShareInfoSessions()
                && !AppPreferences.getInstance().getMetaPermission()) {
            requestStudentNotice(studentInfo);
            AppPreferences.getInstance().setShowMetaPermission(false);
            return;
        }

        // Without a PIN the flow stops here and nothing further loads.
        if (!AppPreferences.getInstance().isPinSet()) {
            view.showPinSetup();
            return;
        }

        // The extras screen shows only if both flags are on, it has not been shown yet and the
        // status is missing or incomplete.
        if(AppPreferences.getInstance().getFourSquareExtras()
                && AppPreferences.getInstance().getRegisterExtras()
                && !AppPreferences.getInstance().getRegisterExtrasScreenShown()
                && (studentInfo.getStudent().getStatus() == null
                        || !studentInfo.getStudent().getStatus().isComplete())
                ) {
            view.showRegisterExtras();
        } else if(studentInfo.getStudent().getStatus() != null
                && studentInfo.getStudent().getStatus().isComplete()) {
            AppPreferences.getInstance().setRegisterExtras(false);
            AppPreferences.getInstance().setRegisterExtrasScreenShown(true);

            navigateNext(view);
        } else {
            navigateNext(view);
        }
    }

    /**
     * Maps the chat thread list to true when any thread has unread messages and pushes that to the
     * indicator. The counting runs off the main thread and the view update runs on it.
     */
    private void observeUnreadMessages() {
        disposables.add(
                ChatThreadDao.getInstance().getChatThreads()
                        .A(f.a.c0.a_2.c())
                        .l(f.a.c0.a_2.a())
                        .k(list -> {
                            boolean hasUnread = false;
                            for(ChatThread chatThread : list) {
                                if(chatThread.getUnreadMessages() > 0) {
                                    hasUnread = true;
                                    break;
                                }
                            }
                            return hasUnread;
                        })
                        .l(f.a.v.c.a_2.a())
                        .w(this::updateLoadingState,
                                this::logError
                        )
        );
    }

    private void hideLoading2() {
        ScreenView view = getView();
        if(view == null)
            return;

        view.hideLoading();
    }

    private void showPendingDialog() {
        ScreenView view = getView();
        if(view == null)
            return;
        if(AppPreferences.getInstance().getCacheShowAppReviewDialog()) {
            view.showAppReviewDialog();
            AppPreferences.getInstance().setCacheShowAppReviewDialog(false);
        }
    }

    private void handleSponsorships(List<Sponsorship> sponsorships) {
        ScreenView view = getView();
        if(view == null)
            return;

        // Sponsorships are shown at most once, even when the list is empty, because the presented
        // flag is set either way. The loaded callback always fires.
        if(!AppPreferences.getInstance().getSponsorPresented()) {
            if(!sponsorships.isEmpty()) {
                view.showSponsorships();
            }
            AppPreferences.getInstance().setSponsorPresented(true);
        }
        view.onSponsorshipsLoaded();
    }

    /**
     * An open PIN-lock dialog defers everything. Data loads only with both a full name and a
     * university, and otherwise the profile prompt shows.
     */
    private void navigateNext(ScreenView view) {
        if(MetaPinLockObserver.getInstance().isDialogShowing()) {
            view.onPinLockDialogShowing();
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
                        .v(f.a.v.c.a_2.a())
                        .C(
                                this::handleSponsorships,
                                this::logError
                        )
        );
    }

    private void requestStudentNotice(AllStudentInfo studentInfo) {
        ScreenView view = (ScreenView) getView();
        if(view == null)
            return;

        // The notice flow only proceeds when the response has no errors. Any failure is logged and
        // the progress is dismissed.
        view.setLoading(true);
        final Student mStudent = studentInfo.getStudent();
        // Load student notices..
        disposables.add(ConsentRepository.getInstance()
                    .fetchStudentNotices(mStudent.getId(), mStudent.getUniversityId())
                    .v(f.a.v.c.a_2.a())
                    .m(document -> !handleErrorsStopLoading(document))
                    .q(document -> handleNoticeResponse(document, mStudent.getUniversityId()),
                            this::logAndDismissProgress)
        );
    }

    private void showReviewIfNeeded() {
        boolean showReview = AppPreferences.getInstance().getShowArticles();
        ScreenView view = getView();
        if(view != null && showReview) {
            AppPreferences.getInstance().setShowArticles(false);
            view.selectTab(3);
        }
    }

    private void showSurveyIfNeeded() {
        boolean showSurvey = AppPreferences.getInstance().getShowChat();
        ScreenView view = getView();
        if(view != null && showSurvey) {
            AppPreferences.getInstance().setShowChat(false);
            view.selectTab(2);
        }
    }

    private void showTipIfNeeded() {
        boolean showTip = AppPreferences.getInstance().getShowDashboard();
        ScreenView view = getView();
        if(view != null && showTip) {
            AppPreferences.getInstance().setShowDashboard(false);
            view.selectTab(0);
        }
    }

    private void showOnboardingIfNeeded() {
        boolean showOnboarding = AppPreferences.getInstance().getShowProviders();
        ScreenView view = getView();
        if(view != null && showOnboarding) {
            AppPreferences.getInstance().setShowProviders(false);
            view.selectTab(1);
        }
    }

    private void loadNudges() {
        disposables.add(CallSessionStore.getInstance().fetchNudgeTimes()
                .C(CallSessionStore.getInstance()::saveNudgeTimes, this::logError));
    }

    /**
     * When the filter selections and meta-data types are present, cached info is read first. If
     * the cache is empty, the refresh state is shown and the student is fetched, then read back
     * from the cache. Only an info with a valid student is handled.
     */
    private void loadStudentInfo() {
        if(SpecialtyFilterStore.getInstance().hasSelections()
                && SpecialtyFilterStore.getInstance().hasMetaDataTypes()) {
            disposables.add(studentRepository.getCurrentStudentInfo()
                            .v(f.a.v.c.a_2.a())
                            .g(throwable -> {
                                if (throwable instanceof EmptyResultSetException) {
                                    updateLoading(true);
                                }
                            })
                            .v(f.a.c0.a_2.c())
                            .w(studentRepository.fetchStudent().n(document -> studentRepository.getCurrentStudentInfo()))
                            .m(studentResponse -> studentResponse.getStudent().isValid())
                            .u()
                            .v(f.a.v.c.a_2.a())
                            .f(this::hideLoading)
                            .C(
                                    this::handleStudentInfo,
                                    this::onStudentFetchError
                            )
            );
        } else {
            // Otherwise meta-data types and specialty categories are fetched together, and the
            // categories result is discarded by the merger. If neither has errors, full student
            // info is then loaded.
            disposables.add(
                    SpecialtyFilterStore.getInstance()
                            .fetchMetaDataTypes()
                            .J(SpecialtyFilterStore.getInstance().fetchSpecialtyCategories(),
                                    ArrayDocumentMerger.INSTANCE)
                            .v(f.a.v.c.a_2.a())
                            .g(this::logAndHideLoading)
                            .i(this::trackRequest)
                            .m(document -> !handleErrorsStopLoading(document))
                            .i(document -> studentRepository.getCurrentStudentInfo())
                            .v(f.a.v.c.a_2.a())
                            .f(this::hideLoading)
                            .C(
                                    this::handleStudentInfo,
                                    this::onStudentFetchError
                            )
            );
        }
    }

    /**
     * The boolean reports unread messages, and it drives the unread indicator.
     */
    private void updateLoadingState(boolean loading) {
        ScreenView view = getView();
        if(view == null)
            return;

        view.showUnreadIndicator(loading);
    }

    public void onTabSelected(int position) {
        ScreenView view = getView();
        if(view == null)
            return;

        // Tab positions are 0 home, 1 providers, 2 chat, 3 articles and 4 the fifth tab, the same
        // indices the showXIfNeeded helpers select.
        switch (position) {
            case 0:
                view.onHomeTabSelected();
                Analytics.logHomeTabVisited();
                UserLogRequest userLogRequest = new UserLogRequest("", "visited", "home_page", "homepage_tab_visited");
                disposables.add(
                        ApiClient.getService()
                                .logUserAction(userLogRequest)
                                .n(this::onInit, this::logError)
                );
                break;
            case 1:
                // The user id is loaded asynchronously before logging the visit.
                disposables.add(
                        AppPreferences.getInstance().getUserId()
                                .j(Analytics::logProvidersTabVisited)
                                .v(f.a.v.c.a_2.a())
                                .A()
                );
                break;
            case 2:
                Analytics.logChatTabVisited();
                break;
            case 3:
                Analytics.logArticlesTabVisited();
                break;
            case 4:
                Analytics.logFifthTabVisited();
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

        // With neither field set the combined message is used. A name alone means the university
        // is missing, and a university alone means the name is missing.
        int msgTextResId = R.string.msg_name_and_university_selection_empty;
        if(hasName) {
            msgTextResId = R.string.msg_university_selection_empty;
        } else if(!hasName && hasUniversity) {
            msgTextResId = R.string.msg_name_selection_empty;
        }

        view.showMessageDialog(R.string.title_complete_profile, msgTextResId);
    }

    @Override
    protected void onViewAttached() {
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

        view.onPresenterReady();
    }

    private void handleNoticeResponse(ArrayDocument<StudentNoticeResponse> response, String universityId) {
        ScreenView view = getView();
        if(view == null)
            return;

        // No notice means the student still has to accept one. Otherwise the first notice's
        // acceptance and id are stored.
        if (CollectionUtils.isEmpty(response)) {
            view.showStudentNotice(universityId);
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

        view.goBack();
    }

    @Override
    protected void loadData() {
        // The cache is cleared even when no view is attached.
        StudentInfoCache.getInstance().complete();
        ScreenView view = getView();
        if(view == null)
            return;
        view.setLoading(false);
        view.onDataReset();
    }

    public static StudentHomePresenter newInstance() {
        return new StudentHomePresenter();
    }

    private void onStudentFetchError(Throwable throwable) {
        logError(throwable);
        ScreenView view = getView();
        if(view == null)
            return;
        view.showError(R.string.student_fetch_error);
    }

    public void onAcknowledgeTerms() {
        ScreenView view = getView();
        if(view == null)
            return;
        AppPreferences.getInstance().setCacheNeverShowAgain(true);
        view.onTermsAcknowledged();
    }

    public void onRefreshRequested() {
        ScreenView view = getView();
        if(view == null)
            return;
        view.resetView();
        navigateNext(view);
    }

    public void submitPromoCode(String code) {
        disposables.add(
                MessageService.getInstance().submitCode(code)
                .C(promotionResponse -> {

                }, this::logError)
        );
    }
}
