/*
 * Declares how sessions are read, inserted one at a time or in bulk, and cleared; the static
 * lookup resolves the implementation through DatabaseHolder.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.Session;

import io.reactivex.Single;

import java.util.List;

public interface SessionDao {
    static SessionDao getInstance() {
        return DatabaseHolder.getInstance().getDatabase().getSessionDao();
    }

    Single<List<Session>> getSessions();

    void insert(Session session);

    void insert(List<Session> sessions);

    void deleteSessions();
}
