/*
 * Declares InsurancePlan inserts, as varargs or as a list, and a per-student read that returns
 * FullInsurancePlan objects as a Single. getInstance takes the implementation from the shared
 * DatabaseHolder database.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.FullInsurancePlan;
import app.meta.student.domain.entity.InsurancePlan;

import io.reactivex.Single;

import java.util.List;

public interface InsurancePlanDao {
    static InsurancePlanDao getInstance() {
        return DatabaseHolder.getInstance().getDatabase().getInsurancePlanDao();
    }

    Single<List<FullInsurancePlan>> getInsurancePlanForStudent(String studentId);

    void insert(InsurancePlan... insurancePlans);

    void insert(List<InsurancePlan> insurancePlanList);
}
