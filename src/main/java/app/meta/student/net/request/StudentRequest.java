/*
 * Models a "students" JSON:API resource whose attributes are filled through setters. Insurance
 * plans and university are attached as relationships, and each relationship holder is created on
 * first use. The id-only constructor gives a resource that can serve as a link target. Boxed
 * Boolean fields stay null until set, while phoneVerified is a primitive int and is 0 unless set.
 */
package app.meta.student.net.request;

import app.meta.student.net.response.InsurancePlanResponse;
import app.meta.student.net.response.LocationResponse;
import app.meta.student.net.response.UniversityResponse;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "students")
public final class StudentRequest extends Resource {

    private Boolean active;
    @Json(name = "birth_date")
    private String birthDate;
    @Json(name = "can_contact_by_email")
    private Boolean canContactByEmail;
    @Json(name = "can_contact_by_phone")
    private Boolean canContactByPhone;
    @Json(name = "can_contact_by_text")
    private Boolean canContactByText;
    @Json(name = "can_contact_by_voicemail")
    private Boolean canContactByVoicemail;
    private String email;
    @Json(name = "first_name")
    private String firstName;
    @Json(name = "identification_type")
    private String identificationType;
    /**
     * Sent under "identification_src" and set only together with identificationType through
     * setIdentificationInfo.
     */
    @Json(name = "identification_src")
    private String identificationUrl;
    @Json(name = "insurance_plans")
    private HasMany<InsurancePlanResponse> insurancePlanResponseHasMany;
    @Json(name = "last_name")
    private String lastName;
    /**
     * Holds the location as an embedded response object in the attributes rather than as a
     * relationship.
     */
    private LocationResponse location;
    private String password;
    private String phone;
    @Json(name = "phone_verified")
    private int phoneVerified;
    @Json(name = "university")
    private HasOne<UniversityResponse> universityResponseHasOne;
    @Json(name = "university_student_id")
    private String universityStudentId;

    /**
     * Sets only the resource id and leaves every attribute unset.
     */
    public StudentRequest(String id) {
        setId(id);
    }

    public StudentRequest() {
    }

    /**
     * Appends a link typed "insurance_plans" with the given id. Repeated calls add to the same
     * holder rather than replacing it.
     */
    public void addInsurancePlan(String id) {
        if (insurancePlanResponseHasMany == null)
            insurancePlanResponseHasMany = new HasMany<>();
        insurancePlanResponseHasMany.add("insurance_plans", id);
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Takes a primitive, so after any call active is non-null and can no longer go back to null.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setCanContactByEmail(Boolean canContactByEmail) {
        this.canContactByEmail = canContactByEmail;
    }

    public void setCanContactByPhone(Boolean canContactByPhone) {
        this.canContactByPhone = canContactByPhone;
    }

    public void setCanContactByText(Boolean canContactByText) {
        this.canContactByText = canContactByText;
    }

    public void setCanContactByVoicemail(Boolean canContactByVoicemail) {
        this.canContactByVoicemail = canContactByVoicemail;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Stores the url and type as a pair, so a caller cannot set one without overwriting the other.
     */
    public void setIdentificationInfo(final String url, final String type) {
        this.identificationUrl = url;
        this.identificationType = type;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLocation(LocationResponse location) {
        this.location = location;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneVerified(int phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    /**
     * A null argument sets the link to type "universities" with a null id instead of leaving the
     * field null. A non-null argument links the given university resource. The holder exists after
     * any call.
     */
    public void setUniversity(UniversityResponse universityResponse) {
        if (universityResponseHasOne == null)
            universityResponseHasOne = new HasOne<>();
        if (universityResponse == null)
            universityResponseHasOne.set("universities", null);
        else
            universityResponseHasOne.set(universityResponse);
    }

    public void setUniversityStudentId(String universityStudentId) {
        this.universityStudentId = universityStudentId;
    }
}
