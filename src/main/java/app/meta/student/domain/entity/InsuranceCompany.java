/*
 * Insurance company the student can pick. getDisplayName gives the name that is searched against,
 * getUniqueId gives the id, and saveSelf writes it through InsuranceCompanyDao. A ready-made
 * not-listed entry stands for companies outside the list.
 */
package app.meta.student.domain.entity;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.domain.dao.InsuranceCompanyDao;

/**
 * Insurance company that can be searched by name and stored through InsuranceCompanyDao. Id, name
 * and provider id default to "" because their columns are NOT NULL.
 */
public class InsuranceCompany implements Storeable, Searchable {

    private String id = "";
    private String name = "";
    /**
     * Stays null when unset, unlike the NOT NULL fields around it.
     */
    private String studentId;
    private String providerId = "";

    /**
     * The entry offered for a company that is not in the list; "not_listed_insurance" is the id the
     * rest of the app tests for.
     */
    public static InsuranceCompany notListedInsuranceCompany() {
        // Builds a fresh instance on each call, so no shared object is changed. Provider id stays
        // "", student id stays null, and the name is read through MetaApp.getAppString at call
        // time.
        InsuranceCompany company = new InsuranceCompany();
        company.setId("not_listed_insurance");
        company.setName(MetaApp.getAppString(R.string.not_listed_insurance));
        return company;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getStudentId() {
        return studentId;
    }

    /**
     * Same value as getId, so the not-listed entry's unique id is "not_listed_insurance".
     */
    @Override
    public String getUniqueId() {
        return id;
    }

    @Override
    public void saveSelf() {
        InsuranceCompanyDao.getInstance().insert(this);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
