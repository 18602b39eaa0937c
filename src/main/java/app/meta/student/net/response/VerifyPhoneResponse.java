/*
 * Phone verification result carrying the phone number, a verified flag, a status, a verification
 * type and a student relationship.
 */
package app.meta.student.net.response;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "phone_verifications")
public final class VerifyPhoneResponse extends Resource {

    private String phone;
    /**
     * Primitive boolean, so an absent verified key reads as false.
     */
    private boolean verified;
    private String status;

    @Json(name = "verification_type")
    private String verificationType;

    @Json(name = "student")
    private HasOne<StudentResponse> student;

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns null when there is no student relationship. Otherwise it resolves the relationship
     * through this resource's context.
     */
    public StudentResponse getStudent() {
        return student == null ? null : student.get(getContext());
    }

    public String getVerificationType() {
        return verificationType;
    }

    public boolean isVerified() {
        return verified;
    }

}
