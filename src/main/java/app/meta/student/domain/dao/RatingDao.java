/*
 * Declares rating reads and writes, with a static lookup that fetches the implementation from
 * DatabaseHolder's database on every call.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.Rating;

import io.reactivex.Single;

import java.util.List;

public interface RatingDao {

    static RatingDao getInstance() {
        return DatabaseHolder.getInstance().getDatabase().getRatingDao();
    }

    Single<Rating> getRating(String id);

    void insert(List<Rating> rating);

    void insert(Rating... rating);

    void updateRating(Rating rating);
}
