/*
 * Holds the fields of an insurance plan as an insurance_plans resource, keeping each scalar in a
 * ValueRequest wrapper that plain getters and setters read and write. Every wrapper is created
 * along with the object, so a setter can be called right after construction. The insurance company
 * relationship has three states: a placeholder holding an empty company, a link by id, or null.
 * The student link stays null until setStudent is called.
 */
package app.meta.student.net.request;

import app.meta.student.net.response.InsuranceCompanyResponse;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "insurance_plans")
public final class InsurancePlanRequest extends Resource {
    @Json(name = "cardholder_date_of_birth")
    private ValueRequest cardholderDob = new ValueRequest();
    @Json(name = "cardholder_first_name")
    private ValueRequest cardholderFirstName = new ValueRequest();
    @Json(name = "cardholder_last_name")
    private ValueRequest cardholderLastName = new ValueRequest();
    @Json(name = "group_id")
    private ValueRequest groupId = new ValueRequest();
    @Json(name = "information")
    private ValueRequest information = new ValueRequest();
    @Json(name = "insurance_company")
    private HasOne<InsuranceCompanyResponse> insuranceCompany = new HasOne<>();
    @Json(name = "insurance_source")
    private ValueRequest insuranceSource = new ValueRequest();
    @Json(name = "member_id")
    private ValueRequest memberId = new ValueRequest();
    @Json(name = "student")
    private HasOne<Resource> student;

    /**
     * Starts the company relationship as a placeholder that holds an empty
     * InsuranceCompanyResponse rather than a link by id.
     */
    public InsurancePlanRequest() {
        this.insuranceCompany.set(new InsuranceCompanyResponse());
    }

    /**
     * Puts back the same placeholder the constructor sets, in a fresh holder, discarding any
     * company chosen earlier by id.
     */
    public void clearInsuranceCompany() {
        this.insuranceCompany = new HasOne<>();
        this.insuranceCompany.set(new InsuranceCompanyResponse());
    }

    public String getCardholderDob() {
        return this.cardholderDob.getValue();
    }

    public String getCardholderFirstName() {
        return this.cardholderFirstName.getValue();
    }

    public String getCardholderLastName() {
        return this.cardholderLastName.getValue();
    }

    public String getGroupId() {
        return this.groupId.getValue();
    }

    public String getInformation() {
        return this.information.getValue();
    }

    public String getInsuranceSource() {
        return this.insuranceSource.getValue();
    }

    public String getMemberId() {
        return this.memberId.getValue();
    }

    /**
     * Unlike clearInsuranceCompany, drops the relationship object entirely, so the request holds
     * no company value at all.
     */
    public void nullInsuranceCompany() {
        this.insuranceCompany = null;
    }

    public void setCardholderDob(String cardholderDob) {
        this.cardholderDob.setValue(cardholderDob);
    }

    public void setCardholderFirstName(String cardholderFirstName) {
        this.cardholderFirstName.setValue(cardholderFirstName);
    }

    public void setCardholderLastName(String cardholderLastName) {
        this.cardholderLastName.setValue(cardholderLastName);
    }

    public void setGroupId(String groupId) {
        this.groupId.setValue(groupId);
    }

    public void setInformation(String information) {
        this.information.setValue(information);
    }

    /**
     * Replaces the holder with a link to insurance_companies under the given id, discarding the
     * placeholder.
     */
    public void setInsuranceCompany(String insuranceCompanyId) {
        this.insuranceCompany = new HasOne<>("insurance_companies", insuranceCompanyId);
    }

    public void setInsuranceSource(String insuranceSource) {
        this.insuranceSource.setValue(insuranceSource);
    }

    public void setMemberId(String memberId) {
        this.memberId.setValue(memberId);
    }

    /**
     * Each call builds a new holder, so the last student id passed is the one kept.
     */
    public void setStudent(String studentId) {
        this.student = new HasOne<>("students", studentId);
    }
}
