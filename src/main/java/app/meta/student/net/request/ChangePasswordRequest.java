/*
 * Carries one password attribute as a passwords resource; the no-argument constructor leaves the
 * password null.
 */
package app.meta.student.net.request;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "passwords")
public class ChangePasswordRequest extends Resource {
    private String password;

    public ChangePasswordRequest() {
    }

    public ChangePasswordRequest(String password) {
        this.password = password;
    }
}
