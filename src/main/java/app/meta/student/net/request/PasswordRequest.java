/*
 * Carries a single password field; the no-argument constructor leaves it null.
 */
package app.meta.student.net.request;

public final class PasswordRequest {

    private String password;

    public PasswordRequest(String password) {
        this.password = password;
    }

    public PasswordRequest() {
    }
}
