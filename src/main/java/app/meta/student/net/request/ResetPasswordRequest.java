/*
 * Carries one email attribute as a password_resets resource; the no-argument constructor leaves
 * the email null.
 */
package app.meta.student.net.request;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "password_resets")
public final class ResetPasswordRequest extends Resource {
    private String email;

    public ResetPasswordRequest(String email) {
        this.email = email;
    }

    public ResetPasswordRequest() {
    }
}
