/*
 * Declares a list insert and a delete-all for InstitutionCounselorOrder rows. getInstance returns
 * the implementation held by the shared DatabaseHolder database.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.InstitutionCounselorOrder;

import java.util.List;

public interface InstitutionCounselorOrderDao {
    static InstitutionCounselorOrderDao getInstance() {
        return DatabaseHolder.getInstance().getDatabase().getInstitutionCounselorOrderDao();
    }

    void insert(List<InstitutionCounselorOrder> institutionCounselorOrderList);

    void deleteInstitutionCounselorsOrder();
}
