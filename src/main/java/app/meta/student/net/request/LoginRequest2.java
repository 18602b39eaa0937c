/*
 * Holds an email and password as plain fields; the no-argument constructor leaves both null.
 */
package app.meta.student.net.request;

public final class LoginRequest2 {

    private String email, password;

    public LoginRequest2(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public LoginRequest2() {
    }
}
