/*
 * Declares how MetaData entries are stored and how a provider's entries are read, and looks up
 * this DAO through DatabaseHolder's database.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.MetaData;

import io.reactivex.Single;

import java.util.List;

public interface MetaDataDao {

    void insert(MetaData... metaDatas);

    Single<List<MetaData>> getMetaData(String providerId);

    void insert(List<MetaData> metaDatas);

    static MetaDataDao getInstance() {
        return DatabaseHolder.getInstance().getDatabase().getMetaDataDao();
    }

}
