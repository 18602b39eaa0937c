/*
 * Declares bulk insert and clear-all for ProfessionProviderOrder rows; getInstance obtains the
 * implementation from the database held by DatabaseHolder.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.ProfessionProviderOrder;

import java.util.List;

public interface ProfessionProviderOrderDao {
    static ProfessionProviderOrderDao getInstance() {
        return DatabaseHolder.getInstance().getDatabase().getProfessionProviderOrderDao();
    }

    void insert(List<ProfessionProviderOrder> order);

    void deleteProfessionProvidersOrder();
}
