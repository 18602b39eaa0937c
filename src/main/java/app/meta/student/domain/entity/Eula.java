/*
 * Holds the EULA text together with its version string; both are set only by the constructor and
 * nothing changes them afterwards.
 */
package app.meta.student.domain.entity;

public final class Eula {

    private String eulaText;
    private String version;

    public Eula(String text, String version) {
        this.eulaText = text;
        this.version = version;
    }

    public String getEulaText() {
        return eulaText;
    }

    public String getVersion() {
        return version;
    }

}
