/*
 * Declares Practice lookup and insert operations; getInstance fetches the implementation from the
 * database held by DatabaseHolder.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.Practice;

import io.reactivex.Single;

import java.util.List;

public interface PracticeDao {
    static PracticeDao getInstance() {
        return DatabaseHolder.getInstance().getDatabase().getPracticeDao();
    }

    Single<Practice> getPractice(String providerId);

    void insert(Practice... practice);

    void insert(List<Practice> practiceList);
}
