/*
 * Holds one stored insurance plan tied to a student: member and group ids, free-text information,
 * cardholder details, the plan's source and the linked company id. saveSelf inserts it through the
 * InsurancePlanDao singleton, and Column lists the column names for the id, student and company
 * keys. FullInsurancePlan both builds these objects and is built from them.
 */
package app.meta.student.domain.entity;

import app.meta.student.domain.dao.InsurancePlanDao;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class InsurancePlan implements Storeable {

    private String id;
    private String memberId;
    private String groupId;
    private String information;
    private String cardholderFirstName;
    private String cardholderLastName;
    private String cardholderDob;
    private String insuranceSource;
    private String insuranceCompanyId;
    private String studentId;

    /**
     * id and studentId start as empty strings instead of null, and every other field stays null
     * until it is set. A plan built by FullInsurancePlan.getInsurance therefore keeps an empty
     * studentId.
     */
    public InsurancePlan() {
        id = "";
        studentId = "";
    }

    public String getCardholderDob() {
        return cardholderDob;
    }

    public String getCardholderFirstName() {
        return cardholderFirstName;
    }

    public String getCardholderLastName() {
        return cardholderLastName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getId() {
        return id;
    }

    public String getInformation() {
        return information;
    }

    public String getInsuranceCompanyId() {
        return insuranceCompanyId;
    }

    public String getInsuranceSource() {
        return insuranceSource;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getStudentId() {
        return studentId;
    }

    @Override
    public void saveSelf() {
        InsurancePlanDao.getInstance().insert(this);
    }

    public void setCardholderDob(String cardholderDob) {
        this.cardholderDob = cardholderDob;
    }

    public void setCardholderFirstName(String cardholderFirstName) {
        this.cardholderFirstName = cardholderFirstName;
    }

    public void setCardholderLastName(String cardholderLastName) {
        this.cardholderLastName = cardholderLastName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public void setInsuranceCompanyId(String insuranceCompanyId) {
        this.insuranceCompanyId = insuranceCompanyId;
    }

    public void setInsuranceSource(String insuranceSource) {
        this.insuranceSource = insuranceSource;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    /**
     * Source-only constants naming the columns used for the plan id, the student link and the
     * company link.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Column {
        String ID = "id";
        String STUDENT_ID = "student_id";
        String INSURANCE_COMPANY_ID = "insurance_company_id";
    }
}
