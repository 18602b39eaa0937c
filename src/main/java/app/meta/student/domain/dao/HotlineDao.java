/*
 * Defines Hotline table access with inserts, a list read and a wipe. saveUniversitiesAndHotlines
 * writes hotlines and then universities, using the UniversityDao from the same DatabaseHolder
 * database.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.Hotline;
import app.meta.student.domain.entity.University;

import io.reactivex.Single;

import java.util.List;

public abstract class HotlineDao {

    public static HotlineDao getInstance() {
        return DatabaseHolder.getInstance().getDatabase().getHotlineDao();
    }

    public abstract void insert(Hotline... hotlines);

    public abstract void insert(List<Hotline> hotlines);

    /**
     * hotlineList is always inserted. universityList is inserted only when it has at least one
     * element, so an empty list touches only the Hotline table.
     */
    public void saveUniversitiesAndHotlines(List<Hotline> hotlineList, List<University> universityList) {
        UniversityDao universityDao = DatabaseHolder.getInstance().getDatabase().getUniversityDao();
        insert(hotlineList);
        if (!universityList.isEmpty()) {
            universityDao.insert(universityList);
        }
    }

    public abstract Single<List<Hotline>> getHotlines();

    public abstract void wipeHotlines();
}
