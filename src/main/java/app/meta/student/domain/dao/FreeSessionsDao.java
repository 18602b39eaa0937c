/*
 * Declares the FreeSession table operations: single and list inserts, a read that yields one
 * FreeSession, and a delete-all. getInstance takes the implementation from the shared database
 * held by DatabaseHolder.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.FreeSession;

import io.reactivex.Single;

import java.util.List;

public interface FreeSessionsDao {

    static FreeSessionsDao getInstance() {
        return DatabaseHolder.getInstance().getDatabase().getFreeSessionsDao();
    }

    void insert(FreeSession freeSession);

    void insert(List<FreeSession> freeSessionList);

    Single<FreeSession> getFreeSessions();

    public void deleteFreeSessions();
}
