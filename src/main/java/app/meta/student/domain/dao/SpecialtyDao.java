/*
 * Declares storage operations for Specialty records: inserts from an array or a list, and a
 * one-shot query by provider id, with getInstance going through the shared database holder.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.Specialty;

import io.reactivex.Single;

import java.util.List;

public interface SpecialtyDao {

    static SpecialtyDao getInstance() {
        return DatabaseHolder.getInstance().getDatabase().getSpecialtyDao();
    }

    void insert(Specialty... specialties);

    void insert(List<Specialty> specialties);

    Single<List<Specialty>> getSpecialties(String providerId);

}
