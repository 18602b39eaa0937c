/*
 * Special filter attribute whose getTitle returns its therapy style text, the same value
 * getTherapyStyle returns.
 */
package app.meta.student.domain.entity;

public final class TherapyStyle extends SpecialFilterAttribute {
    private String therapyStyle;

    public String getTherapyStyle() {
        return therapyStyle;
    }

    @Override
    public String getTitle() {
        return therapyStyle;
    }

    public void setTherapyStyle(String therapyStyle) {
        this.therapyStyle = therapyStyle;
    }
}
