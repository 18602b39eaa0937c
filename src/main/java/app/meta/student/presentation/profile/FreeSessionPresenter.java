/*
 * Drives the free-session screen with three independent loads started on attach: the free-session
 * summary, the session list and the current student info, each delivered on the main thread. The
 * sessions field mirrors the list last handed to the view. A loading placeholder is appended to a
 * copy before the list request and removed from a copy when results arrive. Student info decides
 * the free-session texts, whether sessions are enabled, and the universityId later passed by
 * openUniversityInfo.
 */
package app.meta.student.presentation.profile;

import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.entity.AllStudentInfo;
import app.meta.student.domain.entity.FreeSession;
import app.meta.student.domain.entity.Session;
import app.meta.student.domain.entity.Student;
import app.meta.student.repository.PracticeService;
import app.meta.student.repository.StudentRepository;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.charge.SessionListView;
import app.meta.student.util.CollectionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class FreeSessionPresenter extends BasePresenter<SessionListView> {

    private PracticeService sessionRepository = PracticeService.create();
    private StudentRepository studentRepository = StudentRepository.create();
    /**
     * One placeholder instance is reused; it is recognised by its isLoading flag at the end of the
     * list.
     */
    private Session placeholderSession = Session.loading();
    /**
     * Stays null unless the student's university requires share-info sessions, so
     * openUniversityInfo can pass null.
     */
    private String universityId;

    /**
     * Null until addLoadingItem first runs.
     */
    private List<Session> sessions;

    public static FreeSessionPresenter create() {
        FreeSessionPresenter presenter = new FreeSessionPresenter();
        return presenter;
    }
    private FreeSessionPresenter() {
    }
    @Override
    protected void loadData() {
    }

    @Override
    protected void onViewAttached() {
        loadFreeSession();
        loadSessionList();

        disposables.add(studentRepository.getCurrentStudentInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showStudentInfo, this::logError));
    }

    private void loadFreeSession() {
        disposables.add(sessionRepository.getFreeSession()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showFreeSession, this::logError));
    }

    private void loadSessionList() {
        SessionListView view = getView();
        if (view == null) {
            return;
        }
        // The placeholder is added before the request so the view shows a loading row while the
        // request is in flight.
        addLoadingItem();

        disposables.add(sessionRepository.getSessions2()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSessionsLoaded, this::logError));
    }

    private void showFreeSession(FreeSession freeSession) {
        SessionListView view = getView();
        if (view == null) {
            return;
        }
        // An invalid summary leaves the view untouched.
        if (!freeSession.isValid()) {
            return;
        }
        String institute = freeSession.getInstituteName();
        String remainingSessions = freeSession.getNoOfRemainingSessions();
        // Missing values get defaults: a null remaining count shows as "0" and a null institute as
        // "Your institute".
        view.showSessionFilter(remainingSessions == null ? "0" : remainingSessions, institute == null ? "Your institute" : institute);

        view.refreshSessions();
    }

    private void removeLoadingItem() {
        SessionListView view = getView();
        if (view == null || !hasLoadingItem()) {
            return;
        }
        // Changes are made to a new list and then stored, so the list already given to the view is
        // not edited in place.
        List<Session> updatedList = new ArrayList<>(sessions);

        Session lastSession = updatedList.get(updatedList.size() - 1);
        updatedList.remove(lastSession);

        view.showSessions(updatedList);
        sessions = updatedList;
    }

    private boolean hasLoadingItem() {
        // True only when the list has items and its last one reports loading, so removeLoadingItem
        // never drops a real session.
        return !CollectionUtils.isEmpty(sessions) && sessions.get(sessions.size() - 1).isLoading();
    }

    private void showStudentInfo(AllStudentInfo info) {
        SessionListView view = getView();
        if (view == null) {
            return;
        }
        Student student = info.getStudent();
        String freeTitle = student.getFreeSessionTitle();
        String freeBody = student.getFreeSessionBody();
        String freeNotice = student.getFreeSessionNoticeInfo();
        // The title/body pair is shown only when both texts are present.
        if (freeTitle != null && freeBody != null) {
            view.showSessionPair(freeTitle, freeBody);
            view.reloadSessions();
        }

        if (info.getUniversity() != null && info.getUniversity().isRequireStudentShareInfoSessions()) {
            universityId = student.getUniversityId();

            // With the stored permission, sessions are enabled; without it they are disabled and
            // the notice is shown if one exists.
            if (AppPreferences.getInstance().getMetaPermission()) {
                view.setSessionsEnabled(true);
            } else {
                view.setSessionsEnabled(false);
                if (freeNotice != null) {
                    view.showSessionTitleList(freeNotice);
                }
            }
            // These two calls run for both permission outcomes, once the university requires
            // share-info sessions.
            view.showSessionsEmpty();
            view.hideSessions();

        }
    }

    private void addLoadingItem() {
        SessionListView view = getView();
        if (view == null) return;

        if (sessions == null) {
            sessions = new ArrayList<>();
        }

        List<Session> newSessionList = new ArrayList<>(sessions);
        newSessionList.add(placeholderSession);

        view.showSessions(newSessionList);
        sessions = newSessionList;
    }

    private void onSessionsLoaded(List<Session> freeSessions) {
        SessionListView view = getView();
        if (view == null) return;

        // The placeholder goes first; then an invalid first item means the view is cleared instead
        // of showing the list.
        removeLoadingItem();

        if (!freeSessions.get(0).isValid()) {
            view.clearSessions();
            return;
        }

        view.showSessions(freeSessions);
    }

    public void openUniversityInfo() {
        SessionListView view = getView();
        if(view != null) {
        view.showSessionListError(universityId);
        }
    }
}
