/*
 * Declares how MetaDataSubType rows are stored and how a provider's entries are read back as
 * Specialty objects, and looks up this DAO through DatabaseHolder's database.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.MetaDataSubType;
import app.meta.student.domain.entity.Specialty;

import io.reactivex.Single;

import java.util.List;

public interface MetaDataSubTypeDao {

    void insert(MetaDataSubType... metaDatas);

    Single<List<Specialty>> getMetaDataSubType(String providerId);

    void insert(List<MetaDataSubType> metaDatas);

    static MetaDataSubTypeDao getInstance() {
        return DatabaseHolder.getInstance().getDatabase().getMetaDataSubTypeDao();
    }

}
