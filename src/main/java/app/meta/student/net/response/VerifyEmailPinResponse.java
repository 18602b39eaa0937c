/*
 * Email PIN verification result with a verified flag, a status, a verification type and a student
 * relationship that is resolved when requested.
 */
package app.meta.student.net.response;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "email_pin_verifications")
public final class VerifyEmailPinResponse extends Resource {

    /**
     * Primitive, so a missing key reads as false.
     */
    private boolean verified;

    private String status;

    @Json(name = "verification_type")
    private String verificationType;

    @Json(name = "student")
    private HasOne<StudentResponse> student;

    public String getStatus() {
        return status;
    }

    /**
     * Null when the relationship is absent. Otherwise it is resolved through the resource context.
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
