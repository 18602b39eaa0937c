/*
 * Declares the storage operations for SpecialFilterAttribute rows: inserts from an array or a
 * list, and a one-shot lookup by provider id, with getInstance reaching the implementation through
 * the shared database holder.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.SpecialFilterAttribute;

import io.reactivex.Single;

import java.util.List;

public interface SpecialAttributeDao {

    static SpecialAttributeDao getInstance() {
        return DatabaseHolder.getInstance().getDatabase().getSpecialAttributeDao();
    }

    void insert(SpecialFilterAttribute... attributes);

    void insert(List<SpecialFilterAttribute> attributes);

    Single<List<SpecialFilterAttribute>> getSpecialAttributes(String providerId);

}
