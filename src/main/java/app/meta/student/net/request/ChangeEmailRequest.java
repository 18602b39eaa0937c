/*
 * Carries a single email attribute as an email_verifications resource; the no-argument constructor
 * leaves the email null.
 */
package app.meta.student.net.request;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "email_verifications")
public final class ChangeEmailRequest extends Resource {
    private String email;

    public ChangeEmailRequest() {
    }

    public ChangeEmailRequest(String email) {
        this.email = email;
    }
}
