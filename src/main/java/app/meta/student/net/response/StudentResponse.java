/*
 * JSON:API "students" resource. Moshi fills the attribute fields and relationship handles, and the
 * getters resolve relationships through the resource's context and turn null flags into false.
 * convertSelf copies the result into a Student entity. Relationship getters return null, not an
 * empty list, when the relationship key is absent. Boxed types let convertSelf tell an omitted
 * attribute apart from a false or zero one, so such values are copied only when present.
 */
package app.meta.student.net.response;

import android.text.TextUtils;

import app.meta.student.domain.entity.RegistrationStatus;
import app.meta.student.domain.entity.Student;

import com.squareup.moshi.Json;

import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "students")
public final class StudentResponse extends Resource implements EntityConvertible<Student> {

    private String email;

    private String phone;

    @Json(name = "first_name")
    private String firstName;

    @Json(name = "last_name")
    private String lastName;

    @Json(name = "university_student_id")
    private String universityStudentId;

    @Json(name = "birth_date")
    private String birthDate;

    /**
     * The four contact flags are boxed so that an omitted key stays null. Their getters, and
     * convertSelf through those getters, read null as false.
     */
    @Json(name = "can_contact_by_email")
    private Boolean canContactByEmail;

    @Json(name = "can_contact_by_phone")
    private Boolean canContactByPhone;

    @Json(name = "can_contact_by_text")
    private Boolean canContactByText;

    @Json(name = "can_contact_by_voicemail")
    private Boolean canContactByVoicemail;

    @Json(name = "free_session_title")
    private String freeSessionTitle;

    @Json(name = "free_session_body")
    private String freeSessionBody;

    @Json(name = "free_session_notice_info")
    private String freeSessionNoticeInfo;

    @Json(name = "user_uuid")
    private String uuid;

    @Json(name = "university")
    private HasOne<UniversityResponse> universityResponseHasOne;

    /**
     * Boxed so that null means the key was absent. convertSelf then skips setVerified, and
     * isVerified reports false.
     */
    private Boolean verified;

    /**
     * Copied to the Student only when present.
     */
    @Json(name = "eula_revision")
    private Integer eulaRevision;

    @Json(name = "identification_src")
    private String identificationUrl;

    @Json(name = "identification_type")
    private String identificationType;

    /**
     * Parsed into the domain RegistrationStatus. It is null when omitted, which
     * hasCompletedSecondaryRegistration treats as incomplete and convertSelf passes on as null
     * status.
     */
    @Json(name = "registration_steps")
    private RegistrationStatus registrationSteps;

    /**
     * Primitive int, so an absent key reads as 0. isPhoneVerified returns it as the raw number,
     * not as a boolean.
     */
    @Json(name = "phone_verified")
    private int phoneVerified;

    /**
     * A nested object rather than a relationship. It may be null, which isLocationValid and
     * convertSelf both check.
     */
    private LocationResponse location;

    /**
     * Each has-many handle is null when its key is missing, and is resolved only when its getter
     * runs.
     */
    @Json(name = "patient_relationships")
    private HasMany<PatientRelationshipResponse> patientRelationshipResponseHasMany;

    @Json(name = "insurance_plans")
    private HasMany<InsurancePlanResponse> insurancePlanResponseHasMany;

    @Json(name = "emergency_contacts")
    private HasMany<EmergencyContactResponse> emergencyContactResponseHasMany;

    @Json(name = "tags")
    private HasMany<TagResponse> tagHasMany;

    @Json(name = "favorites")
    private HasMany<FavoriteResponse> favoriteResponseHasMany;

    @Json(name = "ratings")
    private HasMany<RatingResponse> ratingResponseHasMany;

    public String getBirthDate() {
        return birthDate;
    }

    public boolean getCanContactByEmail() {
        return canContactByEmail != null ? canContactByEmail : false;
    }

    public boolean getCanContactByPhone() {
        return canContactByPhone != null ? canContactByPhone : false;
    }

    public boolean getCanContactByText() {
        return canContactByText != null ? canContactByText : false;
    }

    public boolean getCanContactByVoicemail() {
        return canContactByVoicemail != null ? canContactByVoicemail : false;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Resolves the relationship against this resource's context, and returns null rather than an
     * empty list when the relationship key was absent. The other list getters below follow the
     * same pattern.
     */
    public List<EmergencyContactResponse> getEmergencyContactResponse() {
        return emergencyContactResponseHasMany != null ? emergencyContactResponseHasMany.get(getContext()) : null;
    }

    public Integer getEulaRevision() {
        return eulaRevision;
    }

    public List<FavoriteResponse> getFavoriteResponse() {
        return favoriteResponseHasMany != null ? favoriteResponseHasMany.get(getContext()) : null;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFreeSessionBody() {
        return freeSessionBody;
    }

    public String getFreeSessionNoticeInfo() {
        return freeSessionNoticeInfo;
    }

    public String getFreeSessionTitle() {
        return freeSessionTitle;
    }

    public List<InsurancePlanResponse> getInsurancePlanResponse() {
        return insurancePlanResponseHasMany != null ? insurancePlanResponseHasMany.get(getContext()) : null;
    }

    public String getLastName() {
        return lastName;
    }
    public LocationResponse getLocation() {
        return location;
    }

    public List<PatientRelationshipResponse> getPatientRelationshipResponse() {
        return patientRelationshipResponseHasMany != null ? patientRelationshipResponseHasMany.get(getContext()) : null;
    }

    public String getPhone() {
        return phone;
    }

    public List<RatingResponse> getRatingResponse() {
        return ratingResponseHasMany != null ? ratingResponseHasMany.get(getContext()) : null;
    }

    public List<TagResponse> getTagResponse() {
        return tagHasMany != null ? tagHasMany.get(getContext()) : null;
    }

    /**
     * Same result as getTagResponse, since both resolve the tags relationship.
     */
    public List<TagResponse> getTags() {
        return tagHasMany != null ? tagHasMany.get(getContext()) : null;
    }

    /**
     * Resolved through the context on each call. convertSelf calls it to take the university id.
     */
    public UniversityResponse getUniversityResponse() {
        return universityResponseHasOne != null ? universityResponseHasOne.get(getContext()) : null;
    }

    public String getUniversityStudentId() {
        return universityStudentId;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * False both when registration_steps was omitted and when the status reports it is incomplete.
     */
    public boolean hasCompletedSecondaryRegistration() {
        return registrationSteps != null && registrationSteps.isComplete();
    }

    /**
     * A location is valid with both coordinates or, failing that, with a non-empty address. For
     * example, latitude 40.7 with a null longitude and address "Main St" is valid, while latitude
     * only with an empty address is not.
     */
    public boolean isLocationValid() {
        LocationResponse locationResponse = getLocation();
        if (locationResponse == null) {
            return false;
        }

        final Double latitude = locationResponse.getLatitude();
        final Double longgitude = locationResponse.getLongitude();

        if (latitude != null && longgitude != null) {
            return true;
        } else {
            // getLocation() is non-null here because of the early return above.
            return !TextUtils.isEmpty(getLocation().getAddress());
        }
    }

    /**
     * Returns the raw phone_verified number, which is 0 when the key was absent.
     */
    public int isPhoneVerified() {
        return phoneVerified;
    }

    public boolean isVerified() {
        return verified != null ? verified : false;
    }

    /**
     * These setters change contact preferences or the phone on an already parsed response.
     * convertSelf reads the new values, so set them before converting.
     */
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

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Builds a new Student from the parsed fields. Plain strings are copied even when null, and
     * the contact flags go through their getters so null becomes false. registrationSteps may be
     * passed as null.
     */
    @Override
    public Student convertSelf() {
        final Student student = new Student();

        student.setId(getId());
        student.setUuid(getUuid());
        student.setBirthDate(birthDate);
        student.setEmail(email);
        student.setFirstName(firstName);
        student.setLastName(lastName);
        student.setUniversityStudentId(universityStudentId);
        student.setPhone(phone);

        student.setCanContactByEmail(getCanContactByEmail());
        student.setCanContactByPhone(getCanContactByPhone());
        student.setCanContactByText(getCanContactByText());
        student.setCanContactByVoicemail(getCanContactByVoicemail());

        student.setStatus(registrationSteps);

        student.setIdentificationType(identificationType);
        student.setIdentificationUrl(identificationUrl);

        student.setFreeSessionTitle(freeSessionTitle);
        student.setFreeSessionBody(freeSessionBody);
        student.setFreeSessionNoticeInfo(freeSessionNoticeInfo);

        // Applied field by field, so only the parts of the location that are present are set on
        // the Student.
        if (location != null) {
            location.applyTo(student);
        }

        // When absent, setVerified is not called at all.
        if (verified != null) {
            student.setVerified(verified);
        }

        if (eulaRevision != null) {
            student.setEulaRevision(eulaRevision);
        }

        // Resolves the university twice. If none is found, the university id is set to null
        // explicitly.
        if (getUniversityResponse() != null) {
            student.setUniversityId(getUniversityResponse().getId());
        } else {
            student.setUniversityId(null);
        }

        return student;
    }

}
