/*
 * Interface for University storage whose static getInstance fetches the implementation from the
 * DatabaseHolder singleton's database.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.University;

import io.reactivex.Single;

import java.util.List;

public interface UniversityDao {

    static UniversityDao getInstance() {
        return DatabaseHolder.getInstance().getDatabase().getUniversityDao();
    }

    void insert(University... universities);

    void insert(List<University> universities);

    Single<List<University>> getUniversities();

    Single<University> getUniversity(String id);
}
