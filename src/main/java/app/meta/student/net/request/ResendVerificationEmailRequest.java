/*
 * Carries one email attribute as an email_verifications resource, the same type and shape as
 * ChangeEmailRequest.
 */
package app.meta.student.net.request;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "email_verifications")
public final class ResendVerificationEmailRequest extends Resource {
    private String email;

    public ResendVerificationEmailRequest() {
    }

    public ResendVerificationEmailRequest(String email) {
        this.email = email;
    }
}
