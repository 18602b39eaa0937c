/*
 * Carries the pointer string of an error's source, exposed read-only.
 */
package app.meta.student.net.response;

public final class ErrorSource {

    private String pointer;

    public String getPointer() {
        return pointer;
    }

}
