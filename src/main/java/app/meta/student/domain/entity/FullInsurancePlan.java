/*
 * Flattens an insurance plan and its company into one object, and can split it back into the two.
 * The two-argument constructor copies the plan fields and the company's id and name, skipping
 * either side when its argument is null. getInsurance builds a fresh InsurancePlan and
 * InsuranceCompany pair from the stored fields, and either element of that pair may be null
 * depending on which ids are present.
 */
package app.meta.student.domain.entity;

import app.meta.student.MetaApp;
import app.meta.student.R;

import androidx.core.util.Pair;

public class FullInsurancePlan {

    private String insurancePlanId;
    private String memberId;
    private String groupId;
    private String information;
    private String cardholderFirstName;
    private String cardholderLastName;
    private String cardholderDob;
    private String insuranceSource;
    private String insuranceCompanyId;
    private String name;

    public FullInsurancePlan() {
    }

    /**
     * Each argument is optional on its own. The company id comes only from the company argument,
     * never from the plan, so a plan passed with a null company leaves insuranceCompanyId null
     * even if the plan carries one.
     */
    public FullInsurancePlan(InsurancePlan insurancePlan, InsuranceCompany insuranceCompany) {
        if (insurancePlan != null) {
            insurancePlanId = insurancePlan.getId();
            memberId = insurancePlan.getMemberId();
            groupId = insurancePlan.getGroupId();
            information = insurancePlan.getInformation();
            cardholderFirstName = insurancePlan.getCardholderFirstName();
            cardholderLastName = insurancePlan.getCardholderLastName();
            cardholderDob = insurancePlan.getCardholderDob();
            insuranceSource = insurancePlan.getInsuranceSource();
        }

        if (insuranceCompany != null) {
            insuranceCompanyId = insuranceCompany.getId();
            name = insuranceCompany.getName();
        }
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

    public String getInformation() {
        return information;
    }

    /**
     * Creates new objects on every call. A plan exists only when insurancePlanId is non-null, and
     * its studentId stays the empty string set by the InsurancePlan constructor. Example: plan id
     * "p1", no company id and information "free text" give a plan with id "p1" paired with the
     * not-listed company. If information is also null, the company is null.
     */
    public Pair<InsurancePlan, InsuranceCompany> getInsurance() {
        InsurancePlan plan = null;
        InsuranceCompany company = null;

        if (insurancePlanId != null) {
            plan = new InsurancePlan();
            plan.setId(insurancePlanId);
            plan.setMemberId(memberId);
            plan.setGroupId(groupId);
            plan.setInformation(information);
            plan.setCardholderFirstName(cardholderFirstName);
            plan.setCardholderLastName(cardholderLastName);
            plan.setCardholderDob(cardholderDob);
            plan.setInsuranceSource(insuranceSource);
            plan.setInsuranceCompanyId(insuranceCompanyId);
        }

        // A stored company id takes priority over information, so the not-listed entry appears
        // only when there is no company id. When neither is set, the pair's second element is
        // null.
        if (insuranceCompanyId != null) {
            company = new InsuranceCompany();
            company.setId(insuranceCompanyId);
            company.setName(name);
        } else if (information != null){
            // Free-text insurance information without a company maps to the "not listed" entry
            company = new InsuranceCompany();
            // Uses a fixed synthetic id. Its name comes from the not_listed_insurance string
            // resource through MetaApp.
            company.setId("not_listed_insurance");
            company.setName(MetaApp.getAppString(R.string.not_listed_insurance));
        }

        return Pair.create(plan, company);
    }

    public String getInsuranceCompanyId() {
        return insuranceCompanyId;
    }

    public String getInsurancePlanId() {
        return insurancePlanId;
    }

    public String getInsuranceSource() {
        return insuranceSource;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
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

    public void setInformation(String information) {
        this.information = information;
    }

    public void setInsuranceCompanyId(String insuranceCompanyId) {
        this.insuranceCompanyId = insuranceCompanyId;
    }

    public void setInsurancePlanId(String insurancePlanId) {
        this.insurancePlanId = insurancePlanId;
    }

    public void setInsuranceSource(String insuranceSource) {
        this.insuranceSource = insuranceSource;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
