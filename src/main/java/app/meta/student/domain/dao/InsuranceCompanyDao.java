package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.InsuranceCompany;

import io.reactivex.Single;

import java.util.List;

/**
 * Declares InsuranceCompany access. It reads all rows, the rows for one provider, or one row by
 * id, each as a Single. It also has varargs and list inserts, and a delete of every row for one
 * student.
 */
public interface InsuranceCompanyDao {
    static InsuranceCompanyDao getInstance() {
        return DatabaseHolder.getInstance().getDatabase().getInsuranceCompanyDao();
    }

    Single<List<InsuranceCompany>> getInsurances();

    Single<List<InsuranceCompany>> getInsurances(String providerId);

    Single<InsuranceCompany> getInsurance(String id);

    void insert(InsuranceCompany... insuranceCompanies);

    void insert(List<InsuranceCompany> insuranceCompanyList);

    void deleteInsuranceCompany(String studentId);
}
