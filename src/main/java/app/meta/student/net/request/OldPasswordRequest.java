/*
 * Carries the old password under the "old_password" key; the no-argument constructor leaves it
 * null.
 */
package app.meta.student.net.request;

import com.squareup.moshi.Json;

public final class OldPasswordRequest {

    @Json(name = "old_password")
    private String oldPassword;

    public OldPasswordRequest(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public OldPasswordRequest() {
    }
}
