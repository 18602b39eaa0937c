/*
 * Maps an "insurance_plans" resource with cardholder and plan details and links to an insurance
 * company and a student. It serves both directions: convertSelf flattens a parsed plan into an
 * InsurancePlan entity holding only the linked ids, while the setters, including overloads that
 * take a bare id, let code build a plan to send. The cardholder date of birth is kept as the raw
 * string.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.InsurancePlan;

import com.squareup.moshi.Json;
import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/** Response model, used for mapping API JSON responses to objects. */
@JsonApi(type = "insurance_plans")
public final class InsurancePlanResponse extends Resource
    implements EntityConvertible<InsurancePlan> {

  @Json(name = "cardholder_date_of_birth")
  private String cardholderDob;

  @Json(name = "cardholder_first_name")
  private String cardholderFirstName;

  @Json(name = "cardholder_last_name")
  private String cardholderLastName;

  @Json(name = "group_id")
  private String groupId;

  @Json(name = "information")
  private String information;

  /**
   * Both company setters create this holder lazily and then overwrite its linkage, so whichever
   * setter runs last decides the link.
   */
  @Json(name = "insurance_company")
  private HasOne<InsuranceCompanyResponse> insuranceCompany;

  @Json(name = "insurance_source")
  private String insuranceSource;

  @Json(name = "member_id")
  private String memberId;

  @Json(name = "student")
  private HasOne<StudentResponse> student;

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

  public InsuranceCompanyResponse getInsuranceCompany() {
    if (insuranceCompany != null) {
      return insuranceCompany.get(getContext());
    }
    return null;
  }

  public String getInsuranceSource() {
    return insuranceSource;
  }

  public String getMemberId() {
    return memberId;
  }

  public StudentResponse getStudent() {
    if (student != null) {
      return student.get(getContext());
    }
    return null;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  public void setInformation(String information) {
    this.information = information;
  }

  /**
   * Links a full company object; the String overload links by type and id alone.
   */
  public void setInsuranceCompany(InsuranceCompanyResponse insuranceCompanyResponse) {
    if (this.insuranceCompany == null) {
      this.insuranceCompany = new HasOne<>();
    }
    insuranceCompany.set(insuranceCompanyResponse);
  }

  public void setMemberId(String memberId) {
    this.memberId = memberId;
  }

  public void setStudent(StudentResponse student) {
    if (this.student == null) {
      this.student = new HasOne<>();
    }
    this.student.set(student);
  }

  @Override
  public InsurancePlan convertSelf() {
    InsurancePlan insurancePlan = new InsurancePlan();
    insurancePlan.setId(this.getId());
    insurancePlan.setGroupId(this.getGroupId());
    insurancePlan.setMemberId(this.getMemberId());
    insurancePlan.setInformation(this.getInformation());
    insurancePlan.setCardholderFirstName(this.getCardholderFirstName());
    insurancePlan.setCardholderLastName(this.getCardholderLastName());
    insurancePlan.setCardholderDob(this.getCardholderDob());
    insurancePlan.setInsuranceSource(this.getInsuranceSource());
    // The two links default differently. A plan with no student gets "" as its student id, while a
    // plan with no company gets null as its company id.
    insurancePlan.setStudentId(this.getStudent() != null ? this.getStudent().getId() : "");

    insurancePlan.setInsuranceCompanyId(
        this.getInsuranceCompany() != null ? this.getInsuranceCompany().getId() : null);

    return insurancePlan;
  }

  /**
   * Sets the linkage to the "insurance_companies" type with the given id, so a request can
   * reference a company without holding its resource.
   */
  public void setInsuranceCompany(String insuranceCompanyId) {
    if (this.insuranceCompany == null) {
      this.insuranceCompany = new HasOne<>();
    }
    this.insuranceCompany.set("insurance_companies", insuranceCompanyId);
  }

  /**
   * Sets the student linkage the same way, using the "students" type and replacing any earlier
   * link.
   */
  public void setStudent(String studentId) {
    if (this.student == null) {
      this.student = new HasOne<>();
    }
    this.student.set("students", studentId);
  }
}
