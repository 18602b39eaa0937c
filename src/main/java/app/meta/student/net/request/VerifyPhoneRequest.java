/*
 * A JSON:API resource of type phone_verifications whose fields are write-only from Java; callers
 * set only what the current step sends.
 */
package app.meta.student.net.request;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * Asks for a texted PIN (phone), or checks one (id and pin).
 */
@JsonApi(type = "phone_verifications")
public final class VerifyPhoneRequest extends Resource {
    private String phone;
    private String pin;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
