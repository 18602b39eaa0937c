/*
 * A JSON:API resource of type email_pin_verifications, serialized through Moshi and jsonapi2. It
 * exposes only setters, so callers fill the fields their step sends and leave the rest null.
 */
package app.meta.student.net.request;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * Asks for an e-mailed PIN (email and verification type), or checks one (id and pin).
 */
@JsonApi(type = "email_pin_verifications")
public final class VerifyEmailPinRequest extends Resource {
    private String email;
    private String pin;
    /**
     * Sent under the snake_case key verification_type instead of the field name.
     */
    @Json(name = "verification_type")
    private String verificationType;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setVerificationType(String verificationType) {
        this.verificationType = verificationType;
    }
}
