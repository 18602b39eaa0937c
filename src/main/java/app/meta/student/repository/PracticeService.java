/*
 * Supplies the student's free session and counseling sessions cache-first. Each public getter
 * reads the local DAO first. On any error it fetches from the API, saves the reply in a
 * doOnSuccess step, then reads the DAO again. An empty sessions table is turned into an error so
 * that it also triggers the fetch. A failed or empty server reply is stored as an invalid
 * placeholder row. Free sessions and provider programs both need the current student from
 * StudentRepository.loadStudentInfo for its university id, and provider programs are not cached at
 * all.
 */
package app.meta.student.repository;

import app.meta.student.api.ApiClient;
import app.meta.student.domain.dao.FreeSessionsDao;
import app.meta.student.domain.dao.SessionDao;
import app.meta.student.domain.entity.FreeSession;
import app.meta.student.domain.entity.Session;
import app.meta.student.domain.entity.Student;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.FreeSessionResponse;
import app.meta.student.net.response.ProviderUniversityProgramResponse;
import app.meta.student.net.response.SessionResponse;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.ArrayDocument;

public final class PracticeService {
    /**
     * Passed as the role argument of listCounselingSessions.
     */
    private final String roleId = "1";
    /**
     * Passed as the session type argument of listFreeSessions.
     */
    private final String sessionTypeId = "1";
    private final String statusId = "1";

    private PracticeService() {
    }

    /**
     * Needs the student's university id and id, so it loads student info first; if that load
     * fails, the whole fetch fails. The reply is saved before it is emitted, which is what lets
     * the following DAO read in getFreeSession find it.
     */
    private Single<ArrayDocument<FreeSessionResponse>> fetchFreeSessions() {
        return StudentRepository.create()
                .loadStudentInfo()
                .flatMap(info -> {
                    Student student = info.getStudent();
                    return ApiClient
                            .getService()
                            .listFreeSessions(RequestFactory
                                            .withProgramStudentUniversity()
                                            .joinIncludes(),
                                    this.sessionTypeId,
                                    student.getUniversityId(),
                                    student.getId());
                })
                .doOnSuccess(this::saveFreeSession);
    }

    private Single<ArrayDocument<SessionResponse>> fetchSessions() {
        return ApiClient
                .getService()
                .listCounselingSessions(RequestFactory.withProviderOnly().joinIncludes(), this.roleId)
                .doOnSuccess(this::saveSessions);
    }

    private Single<FreeSession> queryFreeSession() {
        return FreeSessionsDao.getInstance()
                .getFreeSessions()
                .subscribeOn(Schedulers.io());
    }

    /**
     * An empty list becomes Room's EmptyResultSetException, so getSessions2 treats an empty table
     * like a missing row and goes to the server.
     */
    private Single<List<Session>> querySessions() {
        return SessionDao
                .getInstance()
                .getSessions()
                .flatMap(sessions -> {
                    if (sessions.isEmpty()) {
                        return Single.error(new androidx.room.EmptyResultSetException("Query returned empty result"));
                    } else {
                        return Single.just(sessions);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    public static PracticeService create() {
        return new PracticeService();
    }

    public Single<FreeSession>
    getFreeSession() {

        // The fallback runs for any error from the local read, not only a missing row. After the
        // fetch is saved, the second read's result or error is final, with no further retry.
        return this
                .queryFreeSession()
                .onErrorResumeNext(e -> this.fetchFreeSessions().flatMap(document -> this.queryFreeSession()));
    }

    public Single<List<Session>> getSessions2() {
        return this
                .querySessions()
                .onErrorResumeNext(e -> this.fetchSessions().flatMap(document -> this.querySessions()));
    }

    public Maybe<ArrayDocument<ProviderUniversityProgramResponse>>
    getProviderPrograms(String providerId) {
        // The reply is filtered, so one with errors or no entries completes the Maybe empty
        // instead of emitting.
        return StudentRepository
                .create()
                .loadStudentInfo()
                .flatMap(allStudentInfo -> {
                    Student student = allStudentInfo.getStudent();
                    return ApiClient
                            .getService()
                            .listProviderUniversityPrograms(RequestFactory
                                            .withProviderUniversityProgram()
                                            .joinIncludes(),
                                    providerId,
                                    "1",
                                    student.getUniversityId(),
                                    "1");
                })
                .subscribeOn(Schedulers.io())
                .filter(document -> !document.hasError() && !document.isEmpty())
                ;
    }

    private void saveFreeSession(ArrayDocument<FreeSessionResponse> document) {
        // Only the first entry of a non-empty reply is kept. An error or empty reply stores
        // FreeSession.invalidFreeSession() instead, so the cache gets a row even when the server
        // has none.
        if (!document.hasError() && !document.isEmpty()) {
            FreeSessionResponse response = document.get(0);
            FreeSessionsDao.getInstance().insert(response.convertSelf());
        } else {
            FreeSessionsDao.getInstance().insert(FreeSession.invalidFreeSession());
        }
    }

    private void saveSessions(ArrayDocument<SessionResponse> document) {
        // Every entry is converted and inserted as one list. An error or empty reply stores a
        // single invalid placeholder session instead.
        if (!document.hasError() && !document.isEmpty()) {
            List<Session> sessions = new ArrayList<>(document.size());

            for (SessionResponse sessionResponse : document) {
                sessions.add(sessionResponse.convertSelf());
            }

            SessionDao.getInstance().insert(sessions);
        } else {
            SessionDao.getInstance().insert(Session.invalidSession());
        }
    }
}
